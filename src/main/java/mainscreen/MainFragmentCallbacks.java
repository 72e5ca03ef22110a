/*
 * onFragmentResumed runs for every resumed fragment these callbacks receive, but only a TitledPage
 * changes the toolbar; any other fragment leaves the previous title showing. The toolbar is
 * reached through the activity's binding, so that binding must be set before a page resumes.
 */
package mainscreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

import pages.TitledPage;

/**
 * Shows the title of the page that comes to the front (the pager resumes only its current page) in the toolbar.
 */
public final class MainFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    private final MainActivity activity;

    public MainFragmentCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof TitledPage) {
            activity.binding.toolbarTop.setTitle(((TitledPage) fragment).getTitleResId());
        }
    }
}
