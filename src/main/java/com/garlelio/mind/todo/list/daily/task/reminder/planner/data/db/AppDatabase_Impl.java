/*
 * Room database over the single table task_table, with one DAO. createOpenHelper builds the
 * platform open helper around a RoomOpenHelper callback, which pairs the schema delegate with its
 * identity hash. onDatabaseOpened stores the open database and starts the invalidation tracker,
 * which watches task_table alone. taskDao hands out one lazily built TaskDao per database.
 * clearAllTables empties the table in a transaction and then checkpoints and vacuums the file.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import schema.AppDatabaseOpenDelegate;

import app.data.TaskDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile TaskDao _taskDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // On open, RoomOpenHelper checks the stored identity hash against IDENTITY_HASH and runs the
    // configured migrations when the versions differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), AppDatabaseOpenDelegate.IDENTITY_HASH);
    final Context _context = config.context;
    final String _name = config.name;
    // The file name and the open callback go into the platform helper that the configuration's
    // factory creates.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  /**
   * What Room's generated onOpen does from inside the database class: the open database becomes this
   * database's, and the invalidation tracker starts watching it.
   */
  public final void onDatabaseOpened(final SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to task_table notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_table");
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    // The empty array gives an empty list, so upgrades rely only on migrations passed in through
    // the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final void clearAllTables() {
    // Fails fast on the main thread, since the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `task_table`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run in finally, even when the delete throws. VACUUM is skipped
      // while an outer transaction is still open, because SQLite cannot vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final TaskDao taskDao() {
    // The volatile read lets later calls skip the lock. The second null check under the lock keeps
    // two first callers from each building a TaskDao.
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao(this);
        }
        return _taskDao;
      }
    }
  }
}
