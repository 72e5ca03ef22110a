/*
 * Forwards each call to TaskDao unchanged.
 */
package app.data

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

/**
 * The tasks as the rest of the app reads and writes them, through the task_table DAO.
 */
class TaskRepository(@JvmField val taskDao: TaskDao) {

    /** Stores a new task (an id of 0 takes the next free one) and returns its id. */
    suspend fun insert(task: Task): Long = taskDao.insert(task)

    /** Stores the task over the row with its id. */
    suspend fun updateTask(task: Task) = taskDao.update(task)

    /**
     * Deletes by id alone: the row whose id matches is removed even if its other fields differ.
     */
    suspend fun delete(task: Task) = taskDao.delete(task)

    /** The task with this id, or null when there is none. */
    suspend fun getTaskById(id: Long): Task? = taskDao.getTaskById(id)

    /**
     * Every row, in whatever order SQLite returns, since the query has no ORDER BY.
     */
    suspend fun getAllTasks(): List<Task> = taskDao.getAllTasks()
}
