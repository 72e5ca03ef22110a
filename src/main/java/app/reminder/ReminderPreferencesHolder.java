/*
 * Decides from a stored start counter whether a review prompt is due.
 */
package app.reminder;

/**
 * The settings as MainActivity's third lazy value resolves them, just before its delayed start-up request: whether
 * that request shows the review prompt.
 */
public final class ReminderPreferencesHolder {
    public final ReminderPreferences preferences;

    public ReminderPreferencesHolder(ReminderPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Every fourth fresh start, counted by MainActivity in PREF_SESSION_COUNT (from 3, so the first start
     * stores 4): the first, fifth, ninth... start asks for a review.
     */
    public final boolean shouldShowReview() {
        // Before any count is stored, the default 3 gives 3 % 4 = 3, so false; counts 4 and 8 give
        // 0, so true.
        return preferences.getPrefs().getInt("PREF_SESSION_COUNT", 3) % 4 == 0;
    }
}
