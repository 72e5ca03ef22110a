package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db;

import e1.c0_2;

import common.IndexedProvider;

import task.TaskDao;

public abstract class AppDatabase extends c0_2 {
    public abstract TaskDao taskDao();

    /**
     * Volatile so an instance published on one thread is seen by all others.
     */
    public static volatile AppDatabase INSTANCE;

    public static final IndexedProvider MIGRATION_1_2 = new IndexedProvider(14, 0);
}
