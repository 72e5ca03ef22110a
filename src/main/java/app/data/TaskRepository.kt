package app.data

import app.task.parcel.SettingsSnapshot
import app.task.parcel.TaskDao

/**
 * The tasks as the rest of the app reads and writes them, through the task_table DAO.
 */
class TaskRepository(@JvmField val taskDao: TaskDao) {

    /** Stores a new task (an id of 0 takes the next free one) and returns its id. */
    suspend fun insert(task: SettingsSnapshot): Long = taskDao.insert(task)

    /** Stores the task over the row with its id. */
    suspend fun updateTask(task: SettingsSnapshot) = taskDao.update(task)

    suspend fun delete(task: SettingsSnapshot) = taskDao.delete(task)

    /** The task with this id, or null when there is none. */
    suspend fun getTaskById(id: Long): SettingsSnapshot? = taskDao.getTaskById(id)

    suspend fun getAllTasks(): List<SettingsSnapshot> = taskDao.getAllTasks()
}
