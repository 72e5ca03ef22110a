package app.tasklist;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskListBinding;

/**
 * The fragment_task_list binding under the names TaskListFragment knows it by: a is the root, c the empty-state
 * text, e the empty-state image and f the list.
 */
public final class f4_2 extends FragmentTaskListBinding {
    public final ViewSwitcher a;
    public final TextView c;
    public final ImageView e;
    public final RecyclerView f;

    public f4_2(ViewSwitcher rootView, TextView emptyStringTextView, ImageView emptyTaskScreenBackgroundImageView,
            FrameLayout emptyTaskScreenFrameLayout, ImageView emptyTaskScreenImageView, RecyclerView taskListRecyclerview,
            ViewSwitcher viewSwitcher) {
        super(rootView, emptyStringTextView, emptyTaskScreenBackgroundImageView, emptyTaskScreenFrameLayout,
                emptyTaskScreenImageView, taskListRecyclerview, viewSwitcher);
        this.a = rootView;
        this.c = emptyStringTextView;
        this.e = emptyTaskScreenImageView;
        this.f = taskListRecyclerview;
    }
}
