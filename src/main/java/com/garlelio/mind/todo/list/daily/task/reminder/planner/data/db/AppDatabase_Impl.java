package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db;

import android.content.Context;

import e1.e0_2;
import e1.j_2;
import e1.s_2;

import f4.c1_2;

import i1.d_2;

import j1.g_2;

import schema.AppDatabaseOpenDelegate;

import task.TaskDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public static final int MARKER = 0;

  public volatile TaskDao _taskDao;

  @Override
  public final d_2 d(final j_2 config) {
    final e0_2 _openCallback = new e0_2(config, new AppDatabaseOpenDelegate(this));
    final Context _context = config.a;
    final String _name = config.b;
    return new g_2(_context, _name, _openCallback, false, false);
  }

  @Override
  public final s_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; "task_table" is the only table name passed.
    return new s_2(this, _shadowTablesMap, _viewTables, "task_table");
  }

  @Override
  public final Map h() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set g() {
    final HashSet<Object> _autoMigrationSpecsSet = new HashSet<Object>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List e(final LinkedHashMap autoMigrationSpecs) {
    // No auto-migrations, so the returned list is empty.
    return Arrays.asList(new c1_2[0]);
  }

  @Override
  public final TaskDao taskDao() {
    // Double-checked locking: the volatile read skips the lock once set, and the second check
    // under the lock keeps one TaskDao per database.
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
