/*
 * Creates the main screen's pages on demand. Position 2 is settings; positions 0 and 1 are task
 * lists, told apart only by the SHOW_ONLY_FAVORITE argument that ObserverAction reads.
 */
package mainscreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

import app.tasklist.TaskListFragment;
import settings.SettingsFragment;

/**
 * The three pages of the main screen: all tasks, favourite tasks and settings.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 2) {
            return new SettingsFragment();
        }
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        // Only position 1 sets the flag to true, so position 0 lists every task. An item count of
        // 3 keeps the positions at 0 to 2.
        args.putBoolean("SHOW_ONLY_FAVORITE", position == 1);
        fragment.setArguments(args);
        return fragment;
    }
}
