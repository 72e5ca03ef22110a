/*
 * Hosts the main screen. onCreate binds activity_main view by view, installs the toolbar, sets up
 * a three-page pager that only code can move, and hands the bottom-bar frames and search field to
 * listener classes that each get this activity. It then makes sure the notification channel
 * exists, runs the one-time notification permission step, opens any task passed in the launch
 * intent, and on a fresh start counts the session and posts a delayed review prompt. setPage keeps
 * the bottom-bar icon selection in step with the pager, and currentTaskListFragment finds the
 * shown list by fragment tag. isStopped and the lazy Koin values are public state that those
 * helper classes can read.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main;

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

import android.Manifest;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.ActivityMainBinding;

import callbacks.ActivityCallback;

import mainscreen.MainFragmentCallbacks;
import mainscreen.MainPagerAdapter;
import mainscreen.ReviewPromptRunnable;
import mainscreen.SearchEditorActionListener;
import mainscreen.SearchTextWatcher;

import app.search.animation.BottomBarClickListener;

import kotlin.Lazy;
import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;
import app.sampler.TaskDetailsDialogFragment;
import app.tasklist.TaskListFragment;
import app.newtask.NewTaskDialogFragment;
import app.reminder.NotificationPermissionProvider;
import app.reminder.ReminderPreferences;
import app.reminder.ReminderPreferencesHolder;

public final class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after every required view is found, and never assigned if one is
     * missing, since onCreate then throws.
     */
    public ActivityMainBinding binding;

    /**
     * Fed to the ViewPager2 in onCreate, and it decides which fragment each page shows.
     */
    public MainPagerAdapter adapter;

    public final Lazy<ReminderPreferences> reminderPrefs;

    public final Lazy<NotificationPermissionProvider> permissionProvider;

    public final Lazy<ReminderPreferencesHolder> preferencesHolder;

    /**
     * True between onStop and the next onStart. It starts false by field default and is reset by
     * onStart.
     */
    public boolean isStopped;

    public int savedLeftMargin;

    public int savedBottomMargin;

    public float searchStartX;

    public MainActivity() {
        // Koin gives each of the three lazily.
        this.reminderPrefs = KoinJavaComponent.inject(ReminderPreferences.class);
        this.permissionProvider = KoinJavaComponent.inject(NotificationPermissionProvider.class);
        this.preferencesHolder = KoinJavaComponent.inject(ReminderPreferencesHolder.class);
        // Registering in the constructor is required, because the activity result API throws when
        // registration happens after the activity reaches STARTED.
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        ActivityCallback callback = new ActivityCallback(this);
        this.notificationPermissionLauncher = registerForActivityResult(contract, callback);
        // A single instance is kept, so onDestroy can unregister the same object that onCreate
        // registers with the fragment manager. Passing false there means only fragments of the
        // support manager itself are reported, not nested ones.
        this.fragmentCallbacks = new MainFragmentCallbacks(this);
    }

    /**
     * Launched with POST_NOTIFICATIONS from onCreate, and its result goes to the ActivityCallback
     * built in the constructor.
     */
    public final ActivityResultLauncher<String> notificationPermissionLauncher;
    public final MainFragmentCallbacks fragmentCallbacks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so it can become the content root, and attachToRoot false leaves
        // attaching to setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Set just before each lookup, so the exception at the end names the first view that was
        // not found.
        int missingId;
        // Binds the layout; any missing view leaves this block and ends in the exception below.
        bind:
        {
            missingId = R.id.addNewTaskFrame;
            FrameLayout addNewTaskFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.addNewTaskFrame);
            if (addNewTaskFrame == null) {
                break bind;
            }
            missingId = R.id.addNewTaskImageView;
            ImageView addNewTaskImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.addNewTaskImageView);
            if (addNewTaskImageView == null) {
                break bind;
            }
            missingId = R.id.allTaskFrame;
            FrameLayout allTaskFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.allTaskFrame);
            if (allTaskFrame == null) {
                break bind;
            }
            missingId = R.id.allTaskImageView;
            ImageView allTaskImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.allTaskImageView);
            if (allTaskImageView == null) {
                break bind;
            }
            missingId = R.id.bottomMenuFrameLayout;
            // This frame and searchImageView are checked for presence but not kept, so the binding
            // holds neither of them.
            if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.bottomMenuFrameLayout) == null) {
                break bind;
            }
            missingId = R.id.bottomTabBarLinearLayout;
            LinearLayout bottomTabBarLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottomTabBarLinearLayout);
            if (bottomTabBarLinearLayout == null) {
                break bind;
            }
            missingId = R.id.bottomTabBarMaterialCardView;
            MaterialCardView bottomTabBarMaterialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.bottomTabBarMaterialCardView);
            if (bottomTabBarMaterialCardView == null) {
                break bind;
            }
            missingId = R.id.cancelSearchFrameLayout;
            FrameLayout cancelSearchFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.cancelSearchFrameLayout);
            if (cancelSearchFrameLayout == null) {
                break bind;
            }
            missingId = R.id.favoritesTaskFrame;
            FrameLayout favoritesTaskFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.favoritesTaskFrame);
            if (favoritesTaskFrame == null) {
                break bind;
            }
            missingId = R.id.favoritesTaskImageView;
            ImageView favoritesTaskImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.favoritesTaskImageView);
            if (favoritesTaskImageView == null) {
                break bind;
            }
            missingId = R.id.searchFrame;
            FrameLayout searchFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.searchFrame);
            if (searchFrame == null) {
                break bind;
            }
            missingId = R.id.searchImageView;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.searchImageView) == null) {
                break bind;
            }
            missingId = R.id.searchStringEditText;
            EditText searchStringEditText = (EditText) ViewBindings.findChildViewById(view, R.id.searchStringEditText);
            if (searchStringEditText == null) {
                break bind;
            }
            missingId = R.id.searchToolBar;
            MaterialToolbar searchToolBar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.searchToolBar);
            if (searchToolBar == null) {
                break bind;
            }
            missingId = R.id.settingsFrame;
            FrameLayout settingsFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.settingsFrame);
            if (settingsFrame == null) {
                break bind;
            }
            missingId = R.id.settingsImageView;
            ImageView settingsImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.settingsImageView);
            if (settingsImageView == null) {
                break bind;
            }
            missingId = R.id.toolbarTop;
            MaterialToolbar toolbarTop = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbarTop);
            if (toolbarTop == null) {
                break bind;
            }
            missingId = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
            if (viewPager == null) {
                break bind;
            }

            // The cast requires the layout's root to be a ConstraintLayout, or it throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityMainBinding(root, addNewTaskFrame, addNewTaskImageView, allTaskFrame,
                    allTaskImageView, bottomTabBarLinearLayout, bottomTabBarMaterialCardView, cancelSearchFrameLayout,
                    favoritesTaskFrame, favoritesTaskImageView, searchFrame, searchStringEditText, searchToolBar,
                    settingsFrame, settingsImageView, toolbarTop, viewPager);
            setContentView(root);

            // Installs the top toolbar as the support action bar.
            MaterialToolbar toolbar = binding.toolbarTop;
            setSupportActionBar(toolbar);

            // Swiping is disabled, so pages change only from code such as setPage. An offscreen
            // limit of 3 keeps all three pages that setPage handles, 0 to 2, attached.
            adapter = new MainPagerAdapter(this);
            binding.viewPager.setUserInputEnabled(false);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setOffscreenPageLimit(3);
            // Page 0 is shown first, so its icon starts selected to match setPage(0).
            binding.allTaskImageView.setSelected(true);

            // Each of the six frames gets a BottomBarClickListener with this activity and its own
            // index from 0 to 5. What each index does is decided inside that class.
            View.OnClickListener allTaskListener = new BottomBarClickListener(this, 0);
            binding.allTaskFrame.setOnClickListener(allTaskListener);

            binding.cancelSearchFrameLayout.setOnClickListener(new BottomBarClickListener(this, 5));

            View.OnClickListener addNewTaskListener = new BottomBarClickListener(this, 2);
            binding.addNewTaskFrame.setOnClickListener(addNewTaskListener);

            binding.searchFrame.setOnClickListener(new BottomBarClickListener(this, 4));

            binding.favoritesTaskFrame.setOnClickListener(new BottomBarClickListener(this, 1));

            View.OnClickListener settingsListener = new BottomBarClickListener(this, 3);
            binding.settingsFrame.setOnClickListener(settingsListener);
            // Editor actions and text changes from the search field go to two separate handlers,
            // each given this activity.
            binding.searchStringEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
            binding.searchStringEditText.addTextChangedListener(new SearchTextWatcher(this));

            // Registers the fragment lifecycle callbacks with the fragment manager.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);

            // The channel is looked up through the provider's context. A null NotificationManager
            // skips both the lookup result and the creation step.
            NotificationPermissionProvider provider = this.permissionProvider.getValue();
            Context context = provider.context;
            NotificationManager notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
            // The channel is created only when absent, so later launches leave its settings alone.
            if ((notificationManager != null ? notificationManager.getNotificationChannel("rate_notification") : null) == null) {
                // The channel is created with high importance, vibration, and the default
                // notification sound with notification usage. These settings take effect only at
                // creation, because later launches find the channel already there.
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                String string = context.getString(R.string.notifications_text);
                NotificationChannel notificationChannel = new NotificationChannel("rate_notification", string, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(ringtoneUri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Runs once, keyed on PREF_IS_NOTIFICATION_INITIALIZED. If notifications are already
            // enabled, the reminder setting is turned on. Otherwise, on API 33 and up, the runtime
            // permission is requested, and below 33 nothing is asked.
            if (!reminderPrefs.getValue().getPrefs().getBoolean("PREF_IS_NOTIFICATION_INITIALIZED", false)) {
                if (this.permissionProvider.getValue().areNotificationsEnabled()) {
                    reminderPrefs.getValue().setNotificationEnabled(true);
                } else if (Build.VERSION.SDK_INT >= 33) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
                // The flag is written on every path, so the permission request is never repeated,
                // even if the user dismisses it.
                reminderPrefs.getValue().getPrefs().edit().putBoolean("PREF_IS_NOTIFICATION_INITIALIZED", true).apply();
            }

            // From API 33 the task is read with its class; earlier versions read the "TASK_EXTRA"
            // parcelable directly.
            Task task = (Task) (Build.VERSION.SDK_INT >= 33
                    ? getIntent().getParcelableExtra("TASK_EXTRA", Task.class)
                    : getIntent().getParcelableExtra("TASK_EXTRA"));
            // A task in the launch intent opens its details dialog right away, on a fresh start only: a
            // recreated activity gets the dialog back from its saved state.
            if (task != null && savedInstanceState == null) {
                showTaskDetails(task);
            }

            // Session counting and the review prompt run on a fresh start only, not on recreation.
            // The count defaults to 3 when absent, so the first launch stores 4 and the next one
            // stores 5.
            if (savedInstanceState == null) {
                ReminderPreferences reminderPreferences = reminderPrefs.getValue();
                int sessionCount = reminderPreferences.getPrefs().getInt("PREF_SESSION_COUNT", 3);
                reminderPreferences.getPrefs().edit().putInt("PREF_SESSION_COUNT", sessionCount + 1).apply();

                // The prompt is given this activity and decides for itself what to show.
                ReviewPromptRunnable request = new ReviewPromptRunnable(this);

                // Creates the lazily provided instance before the delayed task is posted.
                ReminderPreferencesHolder preferencesHolder = this.preferencesHolder.getValue();

                // Posting on the bottom bar queues the prompt on the view's message queue, so it
                // runs about 500 ms later, after this onCreate has returned.
                binding.bottomTabBarLinearLayout.postDelayed(request, 500L);
            }

            return;
        }
        // Reached only through break bind. getResourceName turns the missing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the callbacks registered in onCreate, so the fragment manager stops reporting
        // fragment events to this activity.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Cleared here so helpers reading isStopped see the activity as visible again.
        isStopped = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Set after the superclass call, so it is true for any work that checks it while the
        // activity is not visible.
        isStopped = true;
    }

    /**
     * Looks up pages 0 and 1 by the tags "f0" and "f1". It returns null on any other page, when no
     * fragment has that tag yet, or when the fragment is not a TaskListFragment, so callers must
     * handle null.
     */
    public final TaskListFragment currentTaskListFragment() {
        switch (binding.viewPager.getCurrentItem()) {
            case 0:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f0");
                return fragment instanceof TaskListFragment ? (TaskListFragment) fragment : null;
            case 1:
                Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("f1");
                return fragment1 instanceof TaskListFragment ? (TaskListFragment) fragment1 : null;
            default:
                return null;
        }
    }

    /**
     * Only indices 0, 1 and 2 change the icons: each selects one of the all-tasks, favorites and
     * settings icons and clears the other two. Any other index still moves the pager but leaves
     * the icons as they were. For example, setPage(2) selects settingsImageView and then shows
     * page 2.
     */
    public final void setPage(int index) {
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
        ViewPager2 viewPager = binding.viewPager;
        if (viewPager.isFakeDragging()) {
            throw new IllegalStateException("Cannot change current item when ViewPager2 is fake dragging");
        }
        // Passing false for smoothScroll jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * The flag goes into the arguments under IS_FAVORITES before show, so the dialog can read it
     * once it is created. show adds the dialog under NewTaskDialogFragment.TAG.
     */
    public final void showNewTaskDialog(boolean markFavoriteByDefault) {
        NewTaskDialogFragment newTaskDialogFragment = new NewTaskDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_FAVORITES", markFavoriteByDefault);
        newTaskDialogFragment.setArguments(args);
        newTaskDialogFragment.show(getSupportFragmentManager(), NewTaskDialogFragment.TAG);
    }

    /**
     * bundleOf stores the Parcelable task under ARG_EDIT_TASK. Since arguments survive recreation,
     * the dialog gets its task back after a configuration change.
     */
    public final void showTaskDetails(Task task) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        TaskDetailsDialogFragment dialog = new TaskDetailsDialogFragment();
        dialog.setArguments(BundleKt.bundleOf(new Pair("ARG_EDIT_TASK", task)));
        dialog.show(supportFragmentManager, TaskDetailsDialogFragment.TAG);
    }
}
