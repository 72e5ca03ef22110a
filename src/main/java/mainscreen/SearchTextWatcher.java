/*
 * Reacts only after each edit; the two earlier hooks are empty. The whole text becomes the current
 * page's search query, and that page applies its filter again. When currentTaskListFragment
 * returns null, the edit is ignored and no query is stored anywhere.
 */
package mainscreen;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

import app.tasklist.TaskListFragment;

/**
 * Filters the current list page by the search text as it is typed.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        TaskListFragment fragment = activity.currentTaskListFragment();
        if (fragment != null) {
            fragment.getViewModel().searchQuery = text.toString();
            fragment.applyFilter();
        }
    }
}
