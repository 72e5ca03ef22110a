/*
 * Reads and writes the settings through a SharedPreferences opened on the first getPrefs call, so
 * building the object touches no storage. Each getter falls back to a default when its key was
 * never written.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.datastore.flow.DataStoreTask;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's settings, in the "<package>_preferences" file (opened by DataStoreTask kind 6 on first use). Times
 * of day are kept as the milliseconds of the day minus the zone's raw offset.
 */
public final class ReminderPreferences {
    public final Context context;

    /**
     * LazyKt.lazy is synchronized by default, so concurrent first calls open the preferences only
     * once.
     */
    private final Lazy prefs;

    public ReminderPreferences(Context context) {
        this.context = context;
        this.prefs = LazyKt.lazy(new DataStoreTask(6, this));
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    /**
     * The start of the day, 32400000 until one is set, the value SettingsFragment stores for 09:00.
     */
    public final long getDayStartsMillis() {
        return getPrefs().getLong("PREF_DAY_STARTS", 32400000L);
    }

    /**
     * The end of the day, 75600000 until one is set, the value SettingsFragment stores for 21:00.
     */
    public final long getDayEndsMillis() {
        return getPrefs().getLong("PREF_DAY_ENDS", 75600000L);
    }

    /**
     * The first day of the week, counted from Monday: 0 is Monday, 5 Saturday, 6 Sunday.
     */
    public final int getWeekStartsIndex() {
        return getPrefs().getInt("PREF_WEEK_STARTS", 0);
    }

    /**
     * The week start as the calendars take it: java.util.Calendar's day (MONDAY, SATURDAY, SUNDAY).
     */
    public final int getFirstDayOfWeek() {
        // (index + 1) % 7 + 1: 0 gives 2, 5 gives 7 and 6 gives 1, which are Calendar.MONDAY,
        // SATURDAY and SUNDAY.
        return (getWeekStartsIndex() + 1) % 7 + 1;
    }

    public final void setNotificationEnabled(boolean enabled) {
        // apply saves in the background; the call returns at once, and later reads in this process
        // already see the new value.
        getPrefs().edit().putBoolean("PREF_IS_NOTIFICATION_ENABLED", enabled).apply();
    }
}
