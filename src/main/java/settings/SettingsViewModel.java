/*
 * Plain hour and minute fields that DayTimeChangeListener writes on every picker change; nothing
 * checks their ranges.
 */
package settings;

import androidx.lifecycle.ViewModel;

/**
 * The settings screen's day-start and day-end pickers, kept across its re-creation.
 */
public final class SettingsViewModel extends ViewModel {
    public int dayStartHour;
    public int dayStartMinute;
    public int dayEndHour;
    public int dayEndMinute;
}
