/*
 * Maps Task objects to and from task_table. Writes share one binding, bindTask, and the update
 * adds the id again for its WHERE clause; reads come back through TaskQueryCallable, which
 * rebuilds reminders with toReminders. CoroutinesRoom.execute runs each callable and suspends the
 * caller until it finishes.
 */
package app.data

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

/**
 * The task_table DAO, written the way Room's compiler writes one (this build runs no annotation processor).
 * The writes run as DaoCallable kinds, the reads as TaskQueryCallable kinds, each in a coroutine that Room
 * keeps off the main thread and inside its transaction.
 */
class TaskDao(@JvmField val database: RoomDatabase) {

    /**
     * INSERT OR ABORT: a constraint violation aborts the statement and the insert throws, so
     * DaoCallable's transaction rolls back.
     */
    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<Task>(database) {
        // An id of 0 becomes NULL, so SQLite gives the new row the next id.
        override fun createQuery() = "INSERT OR ABORT INTO `task_table` (`id`,`title`,`description`,`isCompleted`," +
            "`isFavorite`,`date`,`time`,`repeat`,`creationDate`,`reminders`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, task: Task) = bindTask(statement, task)
    }

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<Task>(database) {
        override fun createQuery() = "UPDATE OR ABORT `task_table` SET `id` = ?,`title` = ?,`description` = ?," +
            "`isCompleted` = ?,`isFavorite` = ?,`date` = ?,`time` = ?,`repeat` = ?,`creationDate` = ?," +
            "`reminders` = ? WHERE `id` = ?"

        // Parameters 1 to 10 are the SET list in bindTask's order; parameter 11 is the WHERE id,
        // so the row keeps its id.
        override fun bind(statement: SupportSQLiteStatement, task: Task) {
            bindTask(statement, task)
            statement.bindLong(11, task.id)
        }
    }

    @JvmField
    val deletionAdapter = object : EntityDeletionOrUpdateAdapter<Task>(database) {
        // Only the id is bound; the other fields of the task passed in are ignored.
        override fun createQuery() = "DELETE FROM `task_table` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, task: Task) = statement.bindLong(1, task.id)
    }

    /** Stores a new task and returns its row id. */
    suspend fun insert(task: Task): Long =
        CoroutinesRoom.execute(database, true, DaoCallable(this, 5, task)) as Long

    /**
     * The true flag runs it as a transaction; the Unit DaoCallable returns is discarded.
     */
    suspend fun update(task: Task) {
        CoroutinesRoom.execute(database, true, DaoCallable(this, 6, task))
    }

    suspend fun delete(task: Task) {
        CoroutinesRoom.execute(database, true, DaoCallable(this, 7, task))
    }

    suspend fun getTaskById(id: Long): Task? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE id = ?", 1)
        query.bindLong(1, id)
        // Kind 0 returns the first row, or null when none matched.
        return CoroutinesRoom.execute(database, false, TaskQueryCallable(this, query, 0)) as Task?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllTasks(): List<Task> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM task_table", 0)
        // Any non-zero kind, here 2, makes TaskQueryCallable return the full list.
        return CoroutinesRoom.execute(database, false, TaskQueryCallable(this, query, 2)) as List<Task>
    }

    companion object {
        /** Binds the ten columns in table order; reminders are kept as text, their ids joined by commas. */
        private fun bindTask(statement: SupportSQLiteStatement, task: Task) {
            // Position 1 is id for both statements; for the insert a 0 here becomes NULL, for the
            // update it sets id to itself.
            statement.bindLong(1, task.id)
            statement.bindString(2, task.title)
            statement.bindString(3, task.description)
            // Booleans are stored as 1 and 0, which TaskQueryCallable reads back with != 0.
            statement.bindLong(4, if (task.isCompleted) 1 else 0)
            statement.bindLong(5, if (task.isFavorite) 1 else 0)
            // Absent date, time and creationDate are stored as NULL so they stay distinguishable
            // from 0.
            if (task.date == null) statement.bindNull(6) else statement.bindLong(6, task.date)
            if (task.time == null) statement.bindNull(7) else statement.bindLong(7, task.time)
            statement.bindLong(8, task.repeat.toLong())
            if (task.creationDate == null) statement.bindNull(9) else statement.bindLong(9, task.creationDate)
            // Example: reminders [5, 15] are stored as "5,15", an empty list as an empty string.
            statement.bindString(10, task.reminders.joinToString(","))
        }

        /** The reminders column's text back as ids: "" gives no reminders. */
        @JvmStatic
        fun toReminders(text: String): List<Int> = text.split(',').filter { it.isNotEmpty() }.map { it.toInt() }
    }
}
