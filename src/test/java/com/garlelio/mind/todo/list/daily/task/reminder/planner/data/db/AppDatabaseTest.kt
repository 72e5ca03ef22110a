/*
 * Creates task_database by hand as version 1, with only id, title and description columns and one
 * row. It then reads that row through the Koin TaskRepository, which opens the database and
 * migrates it. The columns added later must come back as false, false, null, null, 100, null and
 * an empty reminder list.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db

import app.data.TaskRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @get:Rule
    val app = AppStateRule()

    @Test
    fun versionOneTasksSurviveTheMigration() = runBlocking {
        RuntimeEnvironment.getApplication().openOrCreateDatabase("task_database", 0, null).use { db ->
            db.execSQL("CREATE TABLE task_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, " +
                "description TEXT NOT NULL)")
            db.execSQL("INSERT INTO task_table (title, description) VALUES (?, ?)", arrayOf("from v1", "kept"))
            // Stamping version 1 before the database closes makes the repository's open see an old
            // schema that must be migrated.
            db.version = 1
        }

        val task = GlobalContext.get().get<TaskRepository>().getTaskById(1)

        assertEquals(Task(1, "from v1", "kept", false, false, null, null, 100, null, emptyList()), task)
    }
}
