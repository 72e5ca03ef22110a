/*
 * Defers building the real SupportSQLiteOpenHelper until a database is first requested, and
 * answers getDatabaseName without building it. The lazy holds the delegate.
 * setWriteAheadLoggingEnabled forwards the flag only once the delegate exists, but it always
 * records the flag. close acts only if the delegate was built, so closing an unused helper builds
 * nothing.
 */
package sqlite.framework;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.datastore.flow.DataStoreTask;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * An open helper that builds its framework helper on first use (DataStoreTask kind 4). A write-ahead
 * logging setting given before then is applied when it is built.
 */
public final class LazyOpenHelper implements SupportSQLiteOpenHelper {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean useNoBackupDirectory;
    public boolean writeAheadLoggingEnabled;
    /**
     * LazyKt.lazy with only an initializer is synchronized, so concurrent first calls still build
     * one delegate.
     */
    private final Lazy<SupportSQLiteOpenHelper> delegate;

    public LazyOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackupDirectory = useNoBackupDirectory;
        this.delegate = LazyKt.lazy(new DataStoreTask(4, this));
    }

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // isInitialized keeps a flag change from building the delegate just to pass it on.
        if (delegate.isInitialized()) {
            delegate.getValue().setWriteAheadLoggingEnabled(enabled);
        }
        writeAheadLoggingEnabled = enabled;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        // The first call builds the delegate, and the delegate opens or creates the database file.
        return delegate.getValue().getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return delegate.getValue().getReadableDatabase();
    }

    @Override
    public void close() {
        // Without this check, closing a never-used helper would build a delegate only to close it.
        if (delegate.isInitialized()) {
            delegate.getValue().close();
        }
    }
}
