/*
 * Lives in the date picker's package so that outside code can reach the calendar's selector
 * switch. toggle only forwards the call, and the private constructor keeps the class static-only.
 */
package com.google.android.material.datepicker;

/**
 * Project code in Material's package (1.4.0 keeps MaterialCalendar's selector switch package-private):
 * swaps the calendar between its day grid and its year list, as its own header toggle does.
 */
public final class CalendarSelectorToggle {
    private CalendarSelectorToggle() {
    }

    public static void toggle(MaterialCalendar<?> calendar) {
        calendar.toggleVisibleSelector();
    }
}
