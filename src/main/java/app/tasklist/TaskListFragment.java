/*
 * One list page that shows either all tasks or only favourites, chosen by the SHOW_ONLY_FAVORITE
 * argument, which also sets its title and empty-screen image. onCreateView inflates the layout and
 * builds the binding, and fails if a required view is missing. onViewCreated then sets up the
 * adapter, layout manager and spacing, fills the empty screen, and observes the view model's tasks
 * through an ObserverAction. That ObserverAction is kept in filter so that applyFilter can run it
 * again. The view model is created lazily, with this fragment as its owner.
 */
package app.tasklist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskListBinding;

import app.newtask.FactoryProducer;

import app.prefs.StoreProducer;

import app.sampler.LiveDataObserver;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;

import common.ObserverAction;

import pages.TitledPage;

import recycler.DataObserver;

import kotlin.jvm.internal.Reflection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.util.FormatsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;

public final class TaskListFragment extends Fragment implements TitledPage {

    public FragmentTaskListBinding binding;
    public final Handler mainHandler;
    public final Lazy<TaskListViewModel> viewModel;
    private ObserverAction filter;

    public TaskListFragment() {
        // The owner producer returns this fragment, so the view model is scoped to the fragment
        // and not to its activity.
        Function0<Object> ownerProducer = () -> this;
        FactoryProducer factoryProducer = new FactoryProducer(ownerProducer, null, this, 3);
        // Nothing is created here; the view model is built on the first getValue in getViewModel.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TaskListViewModel.class), new StoreProducer(ownerProducer, 4), factoryProducer);
        // Posts to the main looper. Its pending callbacks are cleared in onDestroy().
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A non-blank search query picks empty_search whatever the page. For example, a query of "  "
     * is blank, so the choice falls through to the favourites flag.
     */
    public final int getEmptyMessageRes() {
        // requireArguments throws if the fragment was created without arguments.
        return !StringsKt.isBlank(getViewModel().searchQuery) ? R.string.empty_search : requireArguments().getBoolean("SHOW_ONLY_FAVORITE") ? R.string.empty_screen_favorites : R.string.empty_screen_all;
    }

    public final TaskListViewModel getViewModel() {
        return (TaskListViewModel) this.viewModel.getValue();
    }

    @Override
    public final int getTitleResId() {
        return requireArguments().getBoolean("SHOW_ONLY_FAVORITE") ? R.string.favorite_tasks_fragment_name : R.string.all_tasks_fragment_name;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The inflated view is not attached to the container; the fragment framework adds the
        // returned root itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_task_list, viewGroup, false);
        // missingId always holds the ID of the view being looked up, so the exception names the
        // first missing one. For example, if the text view is found but the background image is
        // not, it names emptyTaskScreenBackgroundImageView.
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
                            // The inflated root is a ViewSwitcher and is passed twice, once as the
                            // binding root and once as its switcher field.
                            this.binding = new FragmentTaskListBinding((ViewSwitcher) inflate, textView, imageView, frameLayout, imageView2, recyclerView, (ViewSwitcher) inflate);
                            ViewSwitcher root = this.binding.getRoot();
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler, so none of them
        // runs after onDestroy().
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The adapter is given this fragment through FragmentHolder, and a DataObserver built on
        // this fragment is registered to hear the adapter's data changes.
        TaskListAdapter adapter = new TaskListAdapter(new FragmentHolder(this));
        adapter.registerAdapterDataObserver(new DataObserver(this));
        // binding is assigned in onCreateView(). Every read below throws if onCreateView() has not completed.
        FragmentTaskListBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        viewBinding.taskListRecyclerview.setAdapter(adapter);
        FragmentTaskListBinding viewBinding2 = this.binding;
        if (viewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = viewBinding2.taskListRecyclerview;
        // LinearLayoutManager with only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FragmentTaskListBinding viewBinding3 = this.binding;
        if (viewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // With no item animator, adapter changes are shown without animation.
        viewBinding3.taskListRecyclerview.setItemAnimator(null);
        FragmentTaskListBinding viewBinding4 = this.binding;
        if (viewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView spacedRecyclerView = viewBinding4.taskListRecyclerview;
        // 16 dp is converted to pixels, and the cast drops any fraction.
        int spacing = (int) FormatsKt.dpToPx(requireContext(), 16.0F);
        spacedRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        FragmentTaskListBinding viewBinding5 = this.binding;
        if (viewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (requireArguments().getBoolean("SHOW_ONLY_FAVORITE")) {
            viewBinding5.emptyTaskScreenImageView.setImageResource(R.drawable.empty_favorite_tasks_screen_img);
        } else {
            viewBinding5.emptyTaskScreenImageView.setImageResource(R.drawable.empty_all_tasks_screen_img);
        }
        FragmentTaskListBinding viewBinding6 = this.binding;
        if (viewBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // The empty-screen text is picked once here from the current search query and page.
            viewBinding6.emptyStringTextView.setText(getEmptyMessageRes());
            TaskListViewModel taskListViewModel = getViewModel();
            LifecycleOwner owner = getViewLifecycleOwner();
            // The ObserverAction is saved in filter before observation starts, so applyFilter can
            // run it again on demand.
            ObserverAction observer = new ObserverAction(this, adapter);
            this.filter = observer;
            LiveDataObserver liveDataObserver = new LiveDataObserver(observer, 1);
            LiveData<List<Task>> tasks = taskListViewModel.tasks;
            // Observation is tied to the view's lifecycle, so it stops when the view is destroyed,
            // and a recreated view registers a new observer.
            tasks.observe(owner, liveDataObserver);
        }
    }

    /**
     * Runs the page's filter (the favourites flag and the view model's search query) again on the current tasks.
     */
    public final void applyFilter() {
        // Does nothing before onViewCreated has set filter, or while the query has not yet
        // produced a value.
        List<Task> tasks = getViewModel().tasks.getValue();
        if (this.filter != null && tasks != null) {
            this.filter.onValue(tasks);
        }
    }
}
