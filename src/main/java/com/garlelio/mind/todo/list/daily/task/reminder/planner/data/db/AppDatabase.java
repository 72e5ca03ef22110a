package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.DatabaseLock;
import app.data.TaskDao;

import java.util.Map;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();

    /**
     * Volatile so an instance published on one thread is seen by all others.
     */
    public static volatile AppDatabase instance;

    /**
     * Held while the database is built, so two first callers build one.
     */
    public static final DatabaseLock LOCK = new DatabaseLock();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        /**
         * Version 1's schema is not on record: each version 2 column that task_table lacks is added, holding
         * what a new task holds when nothing is set.
         */
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Map<String, TableInfo.Column> columns = TableInfo.read(db, "task_table").columns;
            String[] added = {"`title` TEXT NOT NULL DEFAULT ''", "`description` TEXT NOT NULL DEFAULT ''",
                    "`isCompleted` INTEGER NOT NULL DEFAULT 0", "`isFavorite` INTEGER NOT NULL DEFAULT 0",
                    "`date` INTEGER", "`time` INTEGER", "`repeat` INTEGER NOT NULL DEFAULT 100",
                    "`creationDate` INTEGER", "`reminders` TEXT NOT NULL DEFAULT ''"};
            for (String column : added) {
                if (!columns.containsKey(column.substring(1, column.indexOf('`', 1)))) {
                    db.execSQL("ALTER TABLE `task_table` ADD COLUMN " + column);
                }
            }
        }
    };
}
