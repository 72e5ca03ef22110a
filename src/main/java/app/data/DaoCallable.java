/*
 * Runs one TaskDao write inside a transaction on the dao's RoomDatabase and returns what the
 * Kotlin caller casts: a boxed row id for an insert, Unit for the other writes.
 */
package app.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;

/**
 * The TaskDao writes, one Callable whose kind picks the statement. Each runs in its own transaction. Kind 5
 * inserts and returns the new row id, kind 6 updates the row with the task's id and kind 7 deletes it.
 */
public final class DaoCallable implements Callable {
    public final TaskDao dao;
    public final int kind;
    public final Task task;

    public DaoCallable(TaskDao dao, int kind, Task task) {
        this.dao = dao;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            Object result;
            switch (kind) {
                case 5:
                    result = dao.insertionAdapter.insertAndReturnId(task);
                    break;
                case 6:
                    dao.updateAdapter.handle(task);
                    result = Unit.INSTANCE;
                    break;
                // Any kind other than 5 or 6, not only 7, deletes.
                default:
                    dao.deletionAdapter.handle(task);
                    result = Unit.INSTANCE;
                    break;
            }
            // Reached only when the statement returned normally; if it throws, endTransaction in
            // finally runs without this mark and the transaction is rolled back.
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
