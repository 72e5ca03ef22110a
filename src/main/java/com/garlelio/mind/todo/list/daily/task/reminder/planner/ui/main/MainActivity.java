package com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.n_2;
import androidx.activity.result.d_2;
import androidx.appcompat.widget.x2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.z_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import app.ui.click.g0_2;
import app.ui.click.m_2;
import app.ui.click.w0_2;

import e4.c_2;

import databinding.ActivityMainBinding;

import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.ActivityCallback;

import mainscreen.MainClickListener;
import mainscreen.MainFragmentCallbacks;
import mainscreen.MainLazyProvider;
import mainscreen.MainPagerAdapter;
import mainscreen.SearchEditorActionListener;

import o6.y_2;

import app.task.parcel.SettingsSnapshot;
import app.sampler.TaskDetailsDialogFragment;
import app.tasklist.TaskListFragment;
import app.newtask.NewTaskDialogFragment;
import app.reminder.NotificationPermissionProvider;
import app.reminder.ReminderPreferences;
import app.reminder.ReminderPreferencesHolder;

public final class MainActivity extends m_2 {

    public static final int DEFAULT_PAGE = 0;

    public ActivityMainBinding binding;

    public MainPagerAdapter adapter;

    public final v5.c_2 reminderPrefs;

    public final v5.c_2 permissionProvider;

    public final v5.c_2 preferencesHolder;

    public boolean isStopped;

    public int savedPosition;

    public int savedOffset;

    public float savedFraction;

    public MainActivity() {
        // Indices 0, 1 and 2 pick which value each lazy provider builds.
        this.reminderPrefs = c_2.m(new MainLazyProvider(this, 0));
        this.permissionProvider = c_2.m(new MainLazyProvider(this, 1));
        this.preferencesHolder = c_2.m(new MainLazyProvider(this, 2));
        b.c_2 contract = new b.c_2(0);
        ActivityCallback callback = new ActivityCallback(15, this);
        // The incrementing counter gives every registration a distinct key, e.g. "activity_rq#0",
        // then "activity_rq#1".
        this.notificationPermissionLauncher = u.c("activity_rq#" + t.getAndIncrement(), this, contract, callback);
        this.fragmentCallbacks = new MainFragmentCallbacks(this);
    }

    public final d_2 notificationPermissionLauncher;
    public final MainFragmentCallbacks fragmentCallbacks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Updated before each lookup so the exception at the end names the first view not found.
        int missingId;
        // Binds the layout; any missing view leaves this block and ends in the exception below.
        bind:
        {
            missingId = R.id.addNewTaskFrame;
            FrameLayout addNewTaskFrame = (FrameLayout) d4.g_2.q(view, R.id.addNewTaskFrame);
            if (addNewTaskFrame == null) {
                break bind;
            }
            missingId = R.id.addNewTaskImageView;
            ImageView addNewTaskImageView = (ImageView) d4.g_2.q(view, R.id.addNewTaskImageView);
            if (addNewTaskImageView == null) {
                break bind;
            }
            missingId = R.id.allTaskFrame;
            FrameLayout allTaskFrame = (FrameLayout) d4.g_2.q(view, R.id.allTaskFrame);
            if (allTaskFrame == null) {
                break bind;
            }
            missingId = R.id.allTaskImageView;
            ImageView allTaskImageView = (ImageView) d4.g_2.q(view, R.id.allTaskImageView);
            if (allTaskImageView == null) {
                break bind;
            }
            missingId = R.id.bottomMenuFrameLayout;
            // This view only has to exist; it is not kept in the binding.
            if ((FrameLayout) d4.g_2.q(view, R.id.bottomMenuFrameLayout) == null) {
                break bind;
            }
            missingId = R.id.bottomTabBarLinearLayout;
            LinearLayout bottomTabBarLinearLayout = (LinearLayout) d4.g_2.q(view, R.id.bottomTabBarLinearLayout);
            if (bottomTabBarLinearLayout == null) {
                break bind;
            }
            missingId = R.id.bottomTabBarMaterialCardView;
            MaterialCardView bottomTabBarMaterialCardView = (MaterialCardView) d4.g_2.q(view, R.id.bottomTabBarMaterialCardView);
            if (bottomTabBarMaterialCardView == null) {
                break bind;
            }
            missingId = R.id.cancelSearchFrameLayout;
            FrameLayout cancelSearchFrameLayout = (FrameLayout) d4.g_2.q(view, R.id.cancelSearchFrameLayout);
            if (cancelSearchFrameLayout == null) {
                break bind;
            }
            missingId = R.id.favoritesTaskFrame;
            FrameLayout favoritesTaskFrame = (FrameLayout) d4.g_2.q(view, R.id.favoritesTaskFrame);
            if (favoritesTaskFrame == null) {
                break bind;
            }
            missingId = R.id.favoritesTaskImageView;
            ImageView favoritesTaskImageView = (ImageView) d4.g_2.q(view, R.id.favoritesTaskImageView);
            if (favoritesTaskImageView == null) {
                break bind;
            }
            missingId = R.id.searchFrame;
            FrameLayout searchFrame = (FrameLayout) d4.g_2.q(view, R.id.searchFrame);
            if (searchFrame == null) {
                break bind;
            }
            missingId = R.id.searchImageView;
            // This view only has to exist; it is not kept in the binding.
            if ((ImageView) d4.g_2.q(view, R.id.searchImageView) == null) {
                break bind;
            }
            missingId = R.id.searchStringEditText;
            EditText searchStringEditText = (EditText) d4.g_2.q(view, R.id.searchStringEditText);
            if (searchStringEditText == null) {
                break bind;
            }
            missingId = R.id.searchToolBar;
            MaterialToolbar searchToolBar = (MaterialToolbar) d4.g_2.q(view, R.id.searchToolBar);
            if (searchToolBar == null) {
                break bind;
            }
            missingId = R.id.settingsFrame;
            FrameLayout settingsFrame = (FrameLayout) d4.g_2.q(view, R.id.settingsFrame);
            if (settingsFrame == null) {
                break bind;
            }
            missingId = R.id.settingsImageView;
            ImageView settingsImageView = (ImageView) d4.g_2.q(view, R.id.settingsImageView);
            if (settingsImageView == null) {
                break bind;
            }
            missingId = R.id.toolbarTop;
            MaterialToolbar toolbarTop = (MaterialToolbar) d4.g_2.q(view, R.id.toolbarTop);
            if (toolbarTop == null) {
                break bind;
            }
            missingId = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) d4.g_2.q(view, R.id.viewPager);
            if (viewPager == null) {
                break bind;
            }

            // The layout root must be a ConstraintLayout or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityMainBinding(root, addNewTaskFrame, addNewTaskImageView, allTaskFrame,
                    allTaskImageView, bottomTabBarLinearLayout, bottomTabBarMaterialCardView, cancelSearchFrameLayout,
                    favoritesTaskFrame, favoritesTaskImageView, searchFrame, searchStringEditText, searchToolBar,
                    settingsFrame, settingsImageView, toolbarTop, viewPager);
            setContentView(root);

            // Installs the top toolbar as the support action bar.
            MaterialToolbar toolbar = (MaterialToolbar) binding.toolbarTop;
            g0_2 delegate = (g0_2) m();
            // The toolbar is installed only when the delegate's host is an Activity.
            if (delegate.t instanceof Activity) {
                delegate.D();
                s3.b_2 actionBar = delegate.y_3;
                if (actionBar instanceof w0_2) {
                    throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                }
                // The previous action bar is released and cleared before the toolbar-backed one
                // replaces it.
                delegate.z = null;
                if (actionBar != null) {
                    actionBar.J();
                }
                delegate.y_3 = null;
                if (toolbar != null) {
                    Object host = delegate.t;
                    d.r0_2 toolbarActionBar = new d.r0_2(toolbar,
                            host instanceof Activity ? ((Activity) host).getTitle() : delegate.A,
                            delegate.w);
                    delegate.y_3 = toolbarActionBar;
                    delegate.w.l = toolbarActionBar.p;
                    toolbar.setBackInvokedCallbackEnabled(true);
                } else {
                    delegate.w.l = null;
                }
                delegate.e();
            }

            // Swiping is disabled, so pages change only from code such as selectPage. An offscreen
            // limit of 3 keeps all three pages that selectPage handles, 0 to 2, attached.
            adapter = new MainPagerAdapter(this);
            ((ViewPager2) binding.viewPager).setUserInputEnabled(false);
            ((ViewPager2) binding.viewPager).setAdapter(adapter);
            ((ViewPager2) binding.viewPager).setOffscreenPageLimit(3);
            // Page 0 is shown first, so its icon starts selected to match selectPage(0).
            binding.allTaskImageView.setSelected(true);

            View.OnClickListener allTaskListener = new MainClickListener(this, 0);
            binding.allTaskFrame.setOnClickListener(allTaskListener);

            ((FrameLayout) binding.cancelSearchFrameLayout).setOnClickListener(new MainClickListener(this, 1));

            View.OnClickListener addNewTaskListener = new MainClickListener(this, 2);
            binding.addNewTaskFrame.setOnClickListener(addNewTaskListener);

            ((FrameLayout) binding.searchFrame).setOnClickListener(new MainClickListener(this, 3));

            ((FrameLayout) binding.favoritesTaskFrame).setOnClickListener(new MainClickListener(this, 4));

            View.OnClickListener settingsListener = new MainClickListener(this, 5);
            binding.settingsFrame.setOnClickListener(settingsListener);
            ((EditText) binding.searchStringEditText).setOnEditorActionListener(new SearchEditorActionListener(this));
            ((EditText) binding.searchStringEditText).addTextChangedListener(new x2_2(this, 2));

            // Registers the fragment lifecycle callbacks with the fragment manager.
            ((CopyOnWriteArrayList) k().l.a).add(new androidx.fragment.app.g0_2(fragmentCallbacks));

            NotificationPermissionProvider provider = (NotificationPermissionProvider) this.permissionProvider.getValue();
            Context context = provider.context;
            NotificationManager notificationManager = (NotificationManager) y.c_2.b(context, NotificationManager.class);
            // The channel is created only when absent, so later launches leave its settings alone.
            // Importance 4 is IMPORTANCE_HIGH and usage 5 is USAGE_NOTIFICATION.
            if ((notificationManager != null ? notificationManager.getNotificationChannel("rate_notification") : null) == null) {
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                String string = context.getString(R.string.notifications_text);
                NotificationChannel notificationChannel = new NotificationChannel("rate_notification", string, 4);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(ringtoneUri, new AudioAttributes.Builder()
                        .setUsage(5)
                        .build());
                // With no NotificationManager the channel is built but never registered.
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Runs once. The flag is stored whatever the outcome, so the permission is asked at
            // most once from here. Below API 33 there is no runtime notification permission, so
            // with notifications off nothing is asked or enabled.
            if (!((ReminderPreferences) reminderPrefs.getValue()).getPrefs().getBoolean("PREF_IS_NOTIFICATION_INITIALIZED", false)) {
                if (((NotificationPermissionProvider) this.permissionProvider.getValue()).areNotificationsEnabled()) {
                    ((ReminderPreferences) reminderPrefs.getValue()).setNotificationEnabled(true);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    notificationPermissionLauncher.M();
                }
                ((ReminderPreferences) reminderPrefs.getValue()).getPrefs().edit().putBoolean("PREF_IS_NOTIFICATION_INITIALIZED", true).apply();
            }

            // From API 33 the task is read through n_2.f; earlier versions read the "TASK_EXTRA"
            // parcelable directly.
            SettingsSnapshot task = (SettingsSnapshot) (Build.VERSION.SDK_INT >= 33
                    ? n_2.f(getIntent())
                    : getIntent().getParcelableExtra("TASK_EXTRA"));
            // A task in the launch intent opens its details dialog right away.
            if (task != null) {
                showTaskDetails(task);
            }

            // Only on a fresh start, so recreation after rotation does not count another session.
            // The count defaults to 3, so the first launch stores 4.
            if (savedInstanceState == null) {
                ReminderPreferences reminderPreferences = (ReminderPreferences) reminderPrefs.getValue();
                int sessionCount = reminderPreferences.getPrefs().getInt("PREF_SESSION_COUNT", 3);
                reminderPreferences.getPrefs().edit().putInt("PREF_SESSION_COUNT", sessionCount + 1).apply();

                androidx.activity.b_2 request = new androidx.activity.b_2(15, this);

                // Creates the lazily provided instance before the delayed task is posted.
                ReminderPreferencesHolder preferencesHolder = (ReminderPreferencesHolder) this.preferencesHolder.getValue();

                // The request runs about 500 ms later on the UI thread, posted through the bar's
                // view.
                binding.bottomTabBarLinearLayout.postDelayed(request, 500L);
            }

            return;
        }
        // Reached only when a lookup above breaks out of the bind block.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the fragment callbacks registered in onCreate.
        k().g0(fragmentCallbacks);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // isStopped is true from onStop until the next onStart.
        isStopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * Returns the list fragment of page 0 or 1, found by tag "f" plus the page index. It returns
     * null for other pages, or when that fragment is missing or of another type.
     */
    public final TaskListFragment currentTaskListFragment() {
        switch (((ViewPager2) binding.viewPager).getCurrentItem()) {
            case 0:
                z_2 fragment = k().D("f0");
                return fragment instanceof TaskListFragment ? (TaskListFragment) fragment : null;
            case 1:
                z_2 fragment1 = k().D("f1");
                return fragment1 instanceof TaskListFragment ? (TaskListFragment) fragment1 : null;
            default:
                return null;
        }
    }

    /**
     * Indices outside 0 to 2 leave the tab icons unchanged but are still passed to the pager.
     */
    public final void selectPage(int index) {
        switch (index) {
            case 0:
                binding.favoritesTaskImageView.setSelected(false);
                binding.allTaskImageView.setSelected(true);
                binding.settingsImageView.setSelected(false);
                break;
            case 1:
                binding.allTaskImageView.setSelected(false);
                binding.favoritesTaskImageView.setSelected(true);
                binding.settingsImageView.setSelected(false);
                break;
            case 2:
                binding.allTaskImageView.setSelected(false);
                binding.favoritesTaskImageView.setSelected(false);
                binding.settingsImageView.setSelected(true);
                break;
            default:
        }

        // Switches pages without smooth scrolling; not allowed during a fake drag.
        ViewPager2 viewPager = (ViewPager2) binding.viewPager;
        // A fake drag owns the scroll position, so changing the item during one is refused.
        if (((r1.d_2) viewPager.x.m).m) {
            throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
        }
        // false switches pages without smooth scrolling.
        viewPager.b(index, false);
    }

    public final void showNewTaskDialog(boolean markFavoriteByDefault) {
        NewTaskDialogFragment newTaskDialogFragment = new NewTaskDialogFragment();
        Bundle args = new Bundle();
        // The default favorite flag reaches the dialog as the "IS_FAVORITES" argument.
        args.putBoolean("IS_FAVORITES", markFavoriteByDefault);
        newTaskDialogFragment.M(args);
        newTaskDialogFragment.R(k(), NewTaskDialogFragment.TAG);
    }

    public final void showTaskDetails(SettingsSnapshot task) {
        String str = TaskDetailsDialogFragment.TAG;
        r0_2 supportFragmentManager = k();
        TaskDetailsDialogFragment s = new TaskDetailsDialogFragment();
        // The task reaches the dialog as the "ARG_EDIT_TASK" argument.
        s.M(y_2.d(new v5.d_2("ARG_EDIT_TASK", task)));
        s.R(supportFragmentManager, TaskDetailsDialogFragment.TAG);
    }
}
