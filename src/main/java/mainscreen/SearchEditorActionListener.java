/*
 * Handles only the search action. Any other action id returns false, so the editor's default
 * handling goes on. For search it hides the keyboard for the field's window, clears the field's
 * focus and returns true to mark the action as consumed.
 */
package mainscreen;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

/**
 * The keyboard's search key: the list already follows the text, so it only puts the keyboard away.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final MainActivity activity;

    public SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
        return true;
    }
}
