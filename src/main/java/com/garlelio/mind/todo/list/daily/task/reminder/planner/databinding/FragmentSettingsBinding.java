/*
 * Holds the settings page's views as typed fields under a scrolling root. They include appearance
 * choices, day-start and day-end time sections, a do-not-disturb check box, week-start day
 * buttons, notification labels, and rate-us and version rows. There is no bind method, so the
 * caller passes all thirty-five views to the constructor, which only stores them.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of fragment_settings that SettingsFragment binds in onCreateView.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView appearanceTextView;
    /**
     * App reads the stored PREF_IS_DARK_MODE flag when the process starts and sets the night mode
     * from it, so the stored value decides the theme at each launch.
     */
    public final TextView darkModeTextView;
    public final MaterialCardView dayEndCardView;
    public final FrameLayout dayEndFrameLayout;
    /**
     * Fragment.is24HourFormat in Formats reports the user's clock setting, which a TimePicker can
     * be set to match through its 24-hour view.
     */
    public final TimePicker dayEndTimePicker;
    public final TextView dayEndTimeTextView;
    public final ImageView dayEndTriangleImageView;
    public final MaterialCardView dayStartCardView;
    public final FrameLayout dayStartFrameLayout;
    public final TimePicker dayStartTimePicker;
    public final TextView dayStartTimeTextView;
    public final ImageView dayStartTriangleImageView;
    /**
     * The check box and its row are separate fields, so a listener attached to one does not cover
     * the other.
     */
    public final CheckBox isDoNotDisturbCheckBox;
    public final LinearLayout isDoNotDisturbLinearLayout;
    public final TextView lightModeTextView;
    /**
     * Monday, Saturday and Sunday each get their own frame, card, image and text. With three
     * same-shaped groups side by side, a swapped constructor argument would wire one day's view to
     * another.
     */
    public final FrameLayout mondayButtonFrame;
    public final MaterialCardView mondayCardView;
    public final ImageView mondayImageView;
    public final TextView mondayTextView;
    /**
     * The notifications card is an androidx CardView, not a MaterialCardView like the other cards,
     * so Material-only card calls are not available on it.
     */
    public final CardView notificationsCard;
    /**
     * On and off are separate TextViews; ActivityCallback sets the stored notification flag to
     * true when the permission is granted.
     */
    public final TextView notificationsOffTextView;
    public final TextView notificationsOnTextView;
    public final LinearLayoutCompat rateUs;
    public final FrameLayout saturdayButtonFrame;
    public final MaterialCardView saturdayCardView;
    public final ImageView saturdayImageView;
    public final TextView saturdayTextView;
    public final FrameLayout sundayButtonFrame;
    public final MaterialCardView sundayCardView;
    public final ImageView sundayImageView;
    public final TextView sundayTextView;
    public final TextView versionTextView;
    public final MaterialCardView weekStartCardView;
    public final TextView weekStartTextView;

    /**
     * Arguments follow field order. Many neighbouring parameters share TextView, FrameLayout or
     * MaterialCardView, so a swap compiles but wires the wrong view.
     */
    public FragmentSettingsBinding(ScrollView rootView, TextView appearanceTextView, TextView darkModeTextView,
            MaterialCardView dayEndCardView, FrameLayout dayEndFrameLayout, TimePicker dayEndTimePicker,
            TextView dayEndTimeTextView, ImageView dayEndTriangleImageView, MaterialCardView dayStartCardView,
            FrameLayout dayStartFrameLayout, TimePicker dayStartTimePicker, TextView dayStartTimeTextView,
            ImageView dayStartTriangleImageView, CheckBox isDoNotDisturbCheckBox,
            LinearLayout isDoNotDisturbLinearLayout, TextView lightModeTextView, FrameLayout mondayButtonFrame,
            MaterialCardView mondayCardView, ImageView mondayImageView, TextView mondayTextView,
            CardView notificationsCard, TextView notificationsOffTextView, TextView notificationsOnTextView,
            LinearLayoutCompat rateUs, FrameLayout saturdayButtonFrame, MaterialCardView saturdayCardView,
            ImageView saturdayImageView, TextView saturdayTextView, FrameLayout sundayButtonFrame,
            MaterialCardView sundayCardView, ImageView sundayImageView, TextView sundayTextView,
            TextView versionTextView, MaterialCardView weekStartCardView, TextView weekStartTextView) {
        this.rootView = rootView;
        this.appearanceTextView = appearanceTextView;
        this.darkModeTextView = darkModeTextView;
        this.dayEndCardView = dayEndCardView;
        this.dayEndFrameLayout = dayEndFrameLayout;
        this.dayEndTimePicker = dayEndTimePicker;
        this.dayEndTimeTextView = dayEndTimeTextView;
        this.dayEndTriangleImageView = dayEndTriangleImageView;
        this.dayStartCardView = dayStartCardView;
        this.dayStartFrameLayout = dayStartFrameLayout;
        this.dayStartTimePicker = dayStartTimePicker;
        this.dayStartTimeTextView = dayStartTimeTextView;
        this.dayStartTriangleImageView = dayStartTriangleImageView;
        this.isDoNotDisturbCheckBox = isDoNotDisturbCheckBox;
        this.isDoNotDisturbLinearLayout = isDoNotDisturbLinearLayout;
        this.lightModeTextView = lightModeTextView;
        this.mondayButtonFrame = mondayButtonFrame;
        this.mondayCardView = mondayCardView;
        this.mondayImageView = mondayImageView;
        this.mondayTextView = mondayTextView;
        this.notificationsCard = notificationsCard;
        this.notificationsOffTextView = notificationsOffTextView;
        this.notificationsOnTextView = notificationsOnTextView;
        this.rateUs = rateUs;
        this.saturdayButtonFrame = saturdayButtonFrame;
        this.saturdayCardView = saturdayCardView;
        this.saturdayImageView = saturdayImageView;
        this.saturdayTextView = saturdayTextView;
        this.sundayButtonFrame = sundayButtonFrame;
        this.sundayCardView = sundayCardView;
        this.sundayImageView = sundayImageView;
        this.sundayTextView = sundayTextView;
        this.versionTextView = versionTextView;
        this.weekStartCardView = weekStartCardView;
        this.weekStartTextView = weekStartTextView;
    }

    /**
     * Returns the ScrollView type itself, so callers need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
