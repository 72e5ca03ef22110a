/*
 * wrap makes a new FrameworkSQLiteDatabase on every call, so two wraps of one database are
 * separate objects; isDelegate answers whether a given wrapper stands for a given platform
 * database.
 */
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Project code in sqlite-framework's package (2.2.0 keeps FrameworkSQLiteDatabase, its constructor and
 * isDelegate package-private): wraps a platform database the way Room's open helper does.
 */
public final class FrameworkSQLiteDatabases {
    private FrameworkSQLiteDatabases() {
    }

    public static SupportSQLiteDatabase wrap(SQLiteDatabase database) {
        return new FrameworkSQLiteDatabase(database);
    }

    /** True when wrapper is a framework wrapper of exactly this database. */
    public static boolean isDelegate(SupportSQLiteDatabase wrapper, SQLiteDatabase database) {
        // The instanceof test comes first, so any other SupportSQLiteDatabase yields false instead
        // of a ClassCastException.
        return wrapper instanceof FrameworkSQLiteDatabase && ((FrameworkSQLiteDatabase) wrapper).isDelegate(database);
    }
}
