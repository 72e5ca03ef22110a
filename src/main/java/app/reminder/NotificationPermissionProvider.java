/*
 * Answers at each call by asking NotificationManagerCompat for this context; nothing is cached, so
 * a change in system settings shows on the next call.
 */
package app.reminder;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the app may post notifications; from API 33 that needs the POST_NOTIFICATIONS permission.
 */
public final class NotificationPermissionProvider {
    public final Context context;

    public NotificationPermissionProvider(Context context) {
        this.context = context;
    }

    public final boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
