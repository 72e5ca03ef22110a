package app.tasklist;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.f4_2;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.i1_2;
import androidx.fragment.app.z_2;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.j_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.i3_2;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import app.newtask.FactoryProducer;

import app.prefs.StoreProducer;

import app.sampler.LiveDataObserver;

import common.ObserverAction;

import pages.TitledPage;

import recycler.DataObserver;

import reflect.ClassReference;

import intrinsics.KotlinIntrinsics;

import shared.CompanionObject;

import text.StringChecks;

import androidx.viewbinding.ViewBindings;

/**
 * Task list page. The SHOW_ONLY_FAVORITE flag switches the title, the empty-state image and the
 * empty-state text between favorites and all tasks.
 */
public final class TaskListFragment extends z_2 implements TitledPage {

    public static final int DEFAULT_FILTER;
    public f4_2 binding;
    public final Handler mainHandler;
    public final c1_2 viewModel;

    static {
        DEFAULT_FILTER = 0;
        new CompanionObject(19, 0);
    }

    public TaskListFragment() {
        i1_2 ownerProducer = new i1_2(5, this);
        FactoryProducer factoryProducer = new FactoryProducer(ownerProducer, null, this, 3);
        // The store and the factory are both built from the same ownerProducer.
        this.viewModel = i3_2.d(this, ClassReference.of(TaskListViewModel.class), new StoreProducer(ownerProducer, 4), factoryProducer);
        // Posts to the main looper. Its pending callbacks are cleared in w().
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A non-blank search query takes priority over the favorites flag when picking the empty-state
     * text.
     */
    public final int getEmptyMessageRes() {
        return !StringChecks.isBlank(getViewModel().searchQuery) ? R.string.empty_search : H().getBoolean("SHOW_ONLY_FAVORITE") ? R.string.empty_screen_favorites : R.string.empty_screen_all;
    }

    public final TaskListViewModel getViewModel() {
        return (TaskListViewModel) this.viewModel.getValue();
    }

    @Override
    public final int getTitleRes() {
        return H().getBoolean("SHOW_ONLY_FAVORITE") ? R.string.favorite_tasks_fragment_name : R.string.all_tasks_fragment_name;
    }

    @Override
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        KotlinIntrinsics.checkParameterNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_task_list, viewGroup, false);
        // missingId always holds the view being looked up, so the exception below names the first
        // absent child.
        int missingId = R.id.emptyStringTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.emptyStringTextView);
        if (textView != null) {
            missingId = R.id.emptyTaskScreenBackgroundImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.emptyTaskScreenBackgroundImageView);
            if (imageView != null) {
                missingId = R.id.emptyTaskScreenFrameLayout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.emptyTaskScreenFrameLayout);
                if (frameLayout != null) {
                    missingId = R.id.emptyTaskScreenImageView;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.emptyTaskScreenImageView);
                    if (imageView2 != null) {
                        missingId = R.id.taskListRecyclerview;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.taskListRecyclerview);
                        if (recyclerView != null) {
                            // The inflated root must be a ViewSwitcher, or the cast throws
                            // ClassCastException.
                            this.binding = new f4_2((ViewSwitcher) inflate, textView, imageView, frameLayout, imageView2, recyclerView, (ViewSwitcher) inflate);
                            ViewSwitcher root = (ViewSwitcher) this.binding.a;
                            KotlinIntrinsics.checkExpressionNotNull(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required child views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void w() {
        // A null token removes every pending callback and message on this handler, so none of them
        // runs after w().
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        this.M = true;
    }

    @Override
    public final void D(View view) {
        KotlinIntrinsics.checkParameterNotNull(view, "view");

        // Each call builds a new adapter and registers a new observer on it.
        TaskListAdapter adapter = new TaskListAdapter(new FragmentHolder(this));
        final int callbackKind = 2;
        adapter.observers.registerObserver(new DataObserver(2, this));
        // binding is assigned in v(). Every read below throws if v() has not completed.
        f4_2 viewBinding = this.binding;
        if (viewBinding == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        }
        ((RecyclerView) viewBinding.f).setAdapter(adapter);
        f4_2 viewBinding2 = this.binding;
        if (viewBinding2 == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) viewBinding2.f;
        I();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        f4_2 viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        }
        ((RecyclerView) viewBinding3.f).setItemAnimator(null);
        f4_2 viewBinding4 = this.binding;
        if (viewBinding4 == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        }
        RecyclerView spacedRecyclerView = (RecyclerView) viewBinding4.f;
        // 16 dp scaled to pixels and truncated by the int cast, for example 42 px at density
        // 2.625.
        int spacing = (int) KotlinIntrinsics.dpToPx(I(), 16.0F);
        spacedRecyclerView.g(new SpacingItemDecoration(spacing));
        f4_2 viewBinding5 = this.binding;
        if (viewBinding5 == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        } else if (H().getBoolean("SHOW_ONLY_FAVORITE")) {
            ((ImageView) viewBinding5.e).setImageResource(R.drawable.empty_favorite_tasks_screen_img);
        } else {
            ((ImageView) viewBinding5.e).setImageResource(R.drawable.empty_all_tasks_screen_img);
        }
        f4_2 viewBinding6 = this.binding;
        if (viewBinding6 == null) {
            KotlinIntrinsics.throwUninitialized("binding");
            throw null;
        } else {
            ((TextView) viewBinding6.c).setText(getEmptyMessageRes());
            TaskListViewModel taskListViewModel = getViewModel();
            c0_2 owner = this.G();
            ObserverAction observer = new ObserverAction(this, callbackKind, adapter);
            LiveDataObserver liveDataObserver = new LiveDataObserver(observer, 1);
            j_2 tasks = taskListViewModel.tasks;
            tasks.e(owner, liveDataObserver);
        }
    }
}
