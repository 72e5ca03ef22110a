/*
 * Turns each change on a day-start or day-end time picker into two writes. The raw hour and minute
 * go into the fragment's SettingsViewModel so the picker can be restored. The stored time-of-day
 * value goes to the fragment's matching setter.
 */
package settings;

import android.text.format.DateUtils;
import android.widget.TimePicker;

import java.util.TimeZone;

/**
 * Stores the time picked on the day-start (kind 0) or day-end (kind 1) picker, as the app stores a time of day:
 * the milliseconds of the day minus the zone's raw offset, brought into [0, 86400000).
 */
public final class DayTimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final SettingsFragment fragment;
    public final int kind;

    public DayTimeChangeListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // For 09:30 with a raw offset of +2 h, 34,200,000 − 7,200,000 gives 27,000,000. At 01:00
        // the difference is −3,600,000, and floorMod lifts it to 82,800,000, where % would have
        // left it negative.
        long millis = Math.floorMod(hourOfDay * DateUtils.HOUR_IN_MILLIS + minute * DateUtils.MINUTE_IN_MILLIS - TimeZone.getDefault().getRawOffset(),
                DateUtils.DAY_IN_MILLIS);
        SettingsViewModel viewModel = fragment.getViewModel();
        // Every kind other than 0 is handled as day end.
        if (kind == 0) {
            viewModel.dayStartHour = hourOfDay;
            viewModel.dayStartMinute = minute;
            fragment.setDayStarts(millis);
        } else {
            viewModel.dayEndHour = hourOfDay;
            viewModel.dayEndMinute = minute;
            fragment.setDayEnds(millis);
        }
    }
}
