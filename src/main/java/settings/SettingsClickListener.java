/*
 * Routes every click on the settings page to its fragment. Each listener instance is fixed to one
 * control by kind, and onClick dispatches on that kind. The result is a fragment setter, a picker
 * toggle, the system notification screen or the store page. Binding views and the notification
 * permission are read at click time, not when the listener is built. Both day cards share
 * toggleDayFrame, which always calls hideDayFrames before it opens a frame.
 */
package settings;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.reminder.NotificationPermissionProvider;
import reviewdialog.StorePage;

/**
 * One listener class serves the settings page's controls, and kind picks the control: 0 and 2 the day-start and
 * day-end cards, 1 do-not-disturb, 3 and 4 light and dark, 5 and 6 notifications off and on, 7 rate us, 8, 9 and 10
 * the week starting on Monday, Sunday and Saturday.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                toggleDayFrame(fragment.binding.dayStartFrameLayout, fragment.binding.dayStartTriangleImageView);
                return;
            case 1:
                // The checkbox is only read here, and the fragment receives the inverse of its
                // current state.
                fragment.setDoNotDisturb(!fragment.binding.isDoNotDisturbCheckBox.isChecked());
                return;
            case 2:
                toggleDayFrame(fragment.binding.dayEndFrameLayout, fragment.binding.dayEndTriangleImageView);
                return;
            case 3:
                fragment.setDarkMode(false);
                return;
            case 4:
                fragment.setDarkMode(true);
                return;
            case 5:
                fragment.setNotificationsEnabled(false);
                return;
            case 6:
                // Blocked notifications are turned on in the system settings; onResume then reads the permission
                // into the toggle.
                if (((NotificationPermissionProvider) fragment.notificationPermission.getValue()).areNotificationsEnabled()) {
                    fragment.setNotificationsEnabled(true);
                } else {
                    // The toggle is not set to on here because the user may still refuse on the
                    // system screen. The flag only records that the page was left for it.
                    fragment.needsRefresh = true;
                    // ACTION_APP_NOTIFICATION_SETTINGS needs EXTRA_APP_PACKAGE to open this app's
                    // own page. requireContext throws if the fragment is not attached.
                    fragment.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName()));
                }
                return;
            case 7:
                StorePage.openStorePage(fragment.requireActivity());
                return;
            case 8:
                // The codes are 0 for Monday, 6 for Sunday and 5 for Saturday, which counts Monday
                // as 0.
                fragment.setWeekStart(0);
                return;
            case 9:
                fragment.setWeekStart(6);
                return;
            // The default branch catches kind 10 and any unlisted kind, so all of them set a
            // Saturday start.
            default:
                fragment.setWeekStart(5);
                return;
        }
    }

    /** An open picker closes; otherwise the other one closes and this one opens, its arrow selected. */
    private void toggleDayFrame(FrameLayout frame, ImageView arrow) {
        if (frame.getVisibility() == View.VISIBLE) {
            // The same close runs in both branches, so tapping an open card and switching cards
            // both start from all pickers hidden.
            fragment.hideDayFrames();
        } else {
            fragment.hideDayFrames();
            frame.setVisibility(View.VISIBLE);
            arrow.setSelected(true);
        }
    }
}
