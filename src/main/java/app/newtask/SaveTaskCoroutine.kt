package app.newtask

import androidx.room.CoroutinesRoom

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import app.data.DaoCallable

suspend fun saveTaskCoroutine(viewModel: NewTaskViewModel, task: Task) {
    val repository = viewModel.repository
    val taskDao = repository.taskDao
    val callable = DaoCallable(taskDao, 5, task)
    val database = taskDao.database
    // The dialog closes right after this starts, and that clears its view model's scope: the insert and the
    // scheduling run to the end regardless.
    withContext(NonCancellable) {
        // When both database checks pass, the insert runs in place; otherwise it runs under the
        // context obtained from the database.
        val result = CoroutinesRoom.execute(database, true, callable)
        // The result must be a Number; the id is set before scheduling so the scheduler and listener
        // see the stored id.
        task.id = (result as Number).toLong()
        viewModel.reminderManager.scheduleReminder(task, false)
        viewModel.repeatManager.reschedule(task)
    }
}
