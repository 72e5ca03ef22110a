package app.data;

/**
 * The monitor that AppDatabase.LOCK holds while the database is first built (KoinDefinitions kind 4).
 */
public final class DatabaseLock {
}
