/*
 * Holds the already-found views of a task list page, so the page reaches them by field instead of
 * by id lookup. The constructor only stores the references it is handed and neither inflates nor
 * searches, so the caller must pass views taken from one inflated layout. getRoot hands back the
 * root switcher.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a task list page (layout fragment_task_list); TaskListFragment looks them up. The switcher shows
 * the list (child 0) or the empty state (child 1).
 */
public class FragmentTaskListBinding {
    /**
     * Private and reachable only through getRoot; the constructor does not compare it with
     * viewSwitcher, which is passed in separately.
     */
    private final ViewSwitcher rootView;
    public final TextView emptyStringTextView;
    public final ImageView emptyTaskScreenBackgroundImageView;
    public final FrameLayout emptyTaskScreenFrameLayout;
    public final ImageView emptyTaskScreenImageView;
    /**
     * DataObserver reads this list's adapter to choose which child the switcher shows.
     */
    public final RecyclerView taskListRecyclerview;
    public final ViewSwitcher viewSwitcher;

    public FragmentTaskListBinding(ViewSwitcher rootView, TextView emptyStringTextView,
            ImageView emptyTaskScreenBackgroundImageView, FrameLayout emptyTaskScreenFrameLayout,
            ImageView emptyTaskScreenImageView, RecyclerView taskListRecyclerview, ViewSwitcher viewSwitcher) {
        this.rootView = rootView;
        this.emptyStringTextView = emptyStringTextView;
        this.emptyTaskScreenBackgroundImageView = emptyTaskScreenBackgroundImageView;
        this.emptyTaskScreenFrameLayout = emptyTaskScreenFrameLayout;
        this.emptyTaskScreenImageView = emptyTaskScreenImageView;
        this.taskListRecyclerview = taskListRecyclerview;
        this.viewSwitcher = viewSwitcher;
    }

    public ViewSwitcher getRoot() {
        return rootView;
    }
}
