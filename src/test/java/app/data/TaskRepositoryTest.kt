/*
 * Runs the task repository and DAO from the app's Koin graph against the database that
 * AppStateRule sets up. The tests cover list order, update, delete, lookup of a missing id and the
 * reminders round trip. The task helper puts fixed values in every Task field except title,
 * completion, creation date and reminders.
 */
package app.data

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.tasklist.TaskListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class TaskRepositoryTest {

    @get:Rule
    val app = AppStateRule()

    /**
     * A getter, so every use asks the current Koin graph that the rule started.
     */
    private val repository get() = GlobalContext.get().get<TaskRepository>()

    private fun task(title: String, isCompleted: Boolean = false, creationDate: Long? = null, reminders: List<Int> = emptyList()) =
        Task(0, title, "", isCompleted, false, null, null, 100, creationDate, reminders)

    @Test
    fun listQueryShowsOpenTasksFirstThenTheNewest() = runBlocking {
        repository.insert(task("old open", creationDate = 1))
        repository.insert(task("done", isCompleted = true, creationDate = 3))
        repository.insert(task("new open", creationDate = 2))

        // The view model fills its list asynchronously, and await blocks until all three inserts
        // show.
        val tasks = app.await(GlobalContext.get().get<TaskListViewModel>().tasks) { it?.size == 3 }

        // Open tasks come before completed ones, newest first within each group. So new open (2)
        // leads old open (1), and done comes last even though its date 3 is the largest.
        assertEquals(listOf("new open", "old open", "done"), tasks!!.map { it.title })
    }

    @Test
    fun updatedTaskReadsBackById() = runBlocking {
        val id = repository.insert(task("draft"))
        // Every field differs from the draft, so equality proves each one was written and read
        // back.
        val updated = Task(id, "final", "notes", true, true, 1_700_000_000_000, 30_600_000, 1_000_000, 5,
            listOf(3_000_000))

        repository.updateTask(updated)

        assertEquals(updated, repository.getTaskById(id))
    }

    @Test
    fun deletedTaskIsGone() = runBlocking {
        val kept = repository.insert(task("kept"))
        val gone = repository.insert(task("gone"))

        repository.delete(repository.getTaskById(gone)!!)

        assertEquals(listOf(kept), repository.getAllTasks().map { it.id })
    }

    @Test
    fun missingIdGivesNull() = runBlocking {
        repository.insert(task("other"))

        // A lookup with no matching row gives null instead of throwing.
        assertNull(repository.getTaskById(42))
    }

    @Test
    fun remindersRoundTripThroughTheDao() = runBlocking {
        val dao = GlobalContext.get().get<TaskDao>()
        val three = task("three", reminders = listOf(1_000_000, 5_000_000, 12_000_000))

        // Going straight through the DAO checks how the reminders list is stored, including that
        // an empty list comes back empty, not null.
        val noneId = dao.insert(task("none"))
        val threeId = dao.insert(three)

        assertEquals(emptyList<Int>(), dao.getTaskById(noneId)!!.reminders)
        assertEquals(three.reminders, dao.getTaskById(threeId)!!.reminders)
    }
}
