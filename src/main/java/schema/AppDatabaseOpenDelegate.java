/*
 * Acts as Room's open delegate for schema version 2. Room calls createAllTables on a new file,
 * dropAllTables when it rebuilds destructively, onOpen after opening and onValidateSchema to
 * compare the file with the expected table. onOpen hands the opened database on to
 * AppDatabase_Impl, and onCreate adds nothing. A schema change must update the CREATE statement,
 * the expected columns and the hash together, or the open fails.
 */
package schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops, opens and checks the version 2 schema of AppDatabase_Impl: task_table, a column for each field
 * of the task, the reminders as text. RoomOpenHelper keeps IDENTITY_HASH in room_master_table and refuses a file
 * whose schema carries another one.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    // The MD5 of task_table's CREATE statement below: a schema change needs a new hash.
    public static final String IDENTITY_HASH = "d19fc2a3a0796b19c52fefb88ea169f1";

    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // RoomOpenHelper compares 2 with the version stored in the file to decide whether a
        // migration is needed.
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, and AUTOINCREMENT makes SQLite never
        // reuse the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `task_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`title` TEXT NOT NULL, `description` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, "
                + "`isFavorite` INTEGER NOT NULL, `date` INTEGER, `time` INTEGER, `repeat` INTEGER NOT NULL, "
                + "`creationDate` INTEGER, `reminders` TEXT NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `task_table`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each column must match the CREATE statement exactly: the type, NOT NULL as the third
        // argument, and the primary key position as the fourth, which is 1 only for id.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // date, time and creationDate are nullable (false), matching the columns that the CREATE
        // statement declares without NOT NULL.
        columns.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("reminders", new TableInfo.Column("reminders", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has empty sets of foreign keys and indices, and it is compared in
        // full with what the file holds.
        TableInfo expected = new TableInfo("task_table", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo found = TableInfo.read(db, "task_table");
        if (!expected.equals(found)) {
            // A mismatch reports both table descriptions, and Room turns an invalid result into an
            // exception that stops the open.
            return new RoomOpenHelper.ValidationResult(false, "task_table(Task).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
