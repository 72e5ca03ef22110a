/*
 * Holds the main screen's views as typed fields, so code reaches them without lookups. There is no
 * bind method: whoever builds it passes every view to the constructor, which only stores them, and
 * getRoot returns the top ConstraintLayout.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of activity_main that MainActivity binds in onCreate.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The top view of activity_main, and the one getRoot returns for setContentView.
     */
    public final ConstraintLayout rootView;
    public final FrameLayout addNewTaskFrame;
    public final ImageView addNewTaskImageView;
    public final FrameLayout allTaskFrame;
    public final ImageView allTaskImageView;
    public final LinearLayout bottomTabBarLinearLayout;
    /**
     * SearchAnimatorListener sets this card to GONE when the search-open animation ends, and
     * nothing in that listener makes it visible again.
     */
    public final MaterialCardView bottomTabBarMaterialCardView;
    public final FrameLayout cancelSearchFrameLayout;
    public final FrameLayout favoritesTaskFrame;
    public final ImageView favoritesTaskImageView;
    public final FrameLayout searchFrame;
    public final EditText searchStringEditText;
    public final MaterialToolbar searchToolBar;
    public final FrameLayout settingsFrame;
    public final ImageView settingsImageView;
    public final MaterialToolbar toolbarTop;
    public final ViewPager2 viewPager;

    /**
     * Views are passed in the same order as the fields. Many neighbouring parameters share a type,
     * so swapping two still compiles but wires the wrong view.
     */
    public ActivityMainBinding(ConstraintLayout rootView, FrameLayout addNewTaskFrame, ImageView addNewTaskImageView,
            FrameLayout allTaskFrame, ImageView allTaskImageView, LinearLayout bottomTabBarLinearLayout,
            MaterialCardView bottomTabBarMaterialCardView, FrameLayout cancelSearchFrameLayout,
            FrameLayout favoritesTaskFrame, ImageView favoritesTaskImageView, FrameLayout searchFrame,
            EditText searchStringEditText, MaterialToolbar searchToolBar, FrameLayout settingsFrame,
            ImageView settingsImageView, MaterialToolbar toolbarTop, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.addNewTaskFrame = addNewTaskFrame;
        this.addNewTaskImageView = addNewTaskImageView;
        this.allTaskFrame = allTaskFrame;
        this.allTaskImageView = allTaskImageView;
        this.bottomTabBarLinearLayout = bottomTabBarLinearLayout;
        this.bottomTabBarMaterialCardView = bottomTabBarMaterialCardView;
        this.cancelSearchFrameLayout = cancelSearchFrameLayout;
        this.favoritesTaskFrame = favoritesTaskFrame;
        this.favoritesTaskImageView = favoritesTaskImageView;
        this.searchFrame = searchFrame;
        this.searchStringEditText = searchStringEditText;
        this.searchToolBar = searchToolBar;
        this.settingsFrame = settingsFrame;
        this.settingsImageView = settingsImageView;
        this.toolbarTop = toolbarTop;
        this.viewPager = viewPager;
    }

    /**
     * Returns the ConstraintLayout type itself, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
