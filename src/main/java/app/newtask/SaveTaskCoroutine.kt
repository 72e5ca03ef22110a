package app.newtask

import app.task.parcel.SettingsSnapshot

import com.google.android.gms.internal.measurement.i3_2

import e1.h0_2

import kotlinx.coroutines.withContext

import storage.DaoCallable

import kotlin.coroutines.coroutineContext

suspend fun saveTaskCoroutine(viewModel: NewTaskViewModel, snapshot: SettingsSnapshot) {
    val repository = viewModel.repository
    val taskDao = repository.taskDao
    val callable = DaoCallable(taskDao, 5, snapshot)
    val database = taskDao.database
    // When both database checks pass, the insert runs in place; otherwise it runs under the
    // context obtained from the database.
    val result = if (database.k() && database.i()) {
        callable.call()
    } else {
        androidx.activity.g_2.o(coroutineContext[h0_2.k])
        withContext(i3_2.k(database)) { callable.call() }
    }
    // The result must be a Number; the id is set before scheduling so the scheduler and listener
    // see the stored id.
    snapshot.id = (result as Number).toLong()
    viewModel.taskScheduler.schedule(snapshot, false)
    viewModel.taskListener.onTaskSaved(snapshot)
}
