package app.reminder;

/**
 * The settings as MainActivity's third lazy value resolves them, just before its delayed start-up request.
 */
public final class ReminderPreferencesHolder {
    public final ReminderPreferences preferences;

    public ReminderPreferencesHolder(ReminderPreferences preferences) {
        this.preferences = preferences;
    }
}
