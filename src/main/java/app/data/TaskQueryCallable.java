/*
 * Reads every row of a task_table cursor into Task objects for TaskDao's reads; kind only decides
 * whether the list or its first element is returned.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;

/**
 * Runs a task_table query and reads its rows as tasks: kind 0 gives the first row or null, the other kinds
 * the list. It may run again each time the table changes (LiveData), so the query is released only once the
 * callable itself is gone, as in Room's generated code.
 */
public final class TaskQueryCallable implements Callable {
    public final TaskDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public TaskQueryCallable(TaskDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // maybeCopy false and no cancellation signal: the cursor reads straight from the database.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Indices are looked up by name once per call, so the column order of SELECT * doesn't
            // matter; a missing column throws before any row is read.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int isCompleted = CursorUtil.getColumnIndexOrThrow(cursor, "isCompleted");
            int isFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int time = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int repeat = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
            int creationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creationDate");
            int reminders = CursorUtil.getColumnIndexOrThrow(cursor, "reminders");
            List<Task> tasks = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Constructor arguments follow the column order bindTask writes; isNull guards the
                // three nullable columns because getLong alone can't tell NULL from 0.
                tasks.add(new Task(
                        cursor.getLong(id),
                        cursor.getString(title),
                        cursor.getString(description),
                        cursor.getInt(isCompleted) != 0,
                        cursor.getInt(isFavorite) != 0,
                        cursor.isNull(date) ? null : cursor.getLong(date),
                        cursor.isNull(time) ? null : cursor.getLong(time),
                        cursor.getInt(repeat),
                        cursor.isNull(creationDate) ? null : cursor.getLong(creationDate),
                        TaskDao.toReminders(cursor.getString(reminders))));
            }
            // Every row is still read first, then the first one returned; an empty result gives
            // null.
            if (kind == 0) {
                return tasks.isEmpty() ? null : tasks.get(0);
            }
            return tasks;
        } finally {
            // Closed on every path, including failures.
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // release hands the query back to RoomSQLiteQuery's shared pool; it happens only here
        // because the same bound query is reused by every call.
        query.release();
    }
}
