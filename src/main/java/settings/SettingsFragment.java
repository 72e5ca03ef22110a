/*
 * Settings screen that shows the stored reminder and appearance preferences, lets the user change
 * them, and writes each change back at once. onCreateView builds the binding by looking up every
 * required view, and every other method depends on that binding existing. onViewCreated then reads
 * each stored value through ReminderPreferences and passes it to the matching setter, which both
 * restyles the widgets and writes the value back, so restoring also rewrites normalised values.
 * Clicks and time changes go to listener objects that receive this fragment and an integer code.
 * onResume re-syncs the notification toggle with the system permission when needsRefresh is set.
 */
package settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.card.MaterialCardView;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import androidx.core.content.ContextCompat;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentSettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import app.util.FormatsKt;
import pages.TitledPage;
import app.newtask.FactoryProducer;
import app.prefs.StoreProducer;
import app.reminder.NotificationPermissionProvider;
import app.reminder.ReminderPreferences;
import kotlin.text.StringsKt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBindings;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.java.KoinJavaComponent;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class SettingsFragment extends Fragment implements TitledPage {
	/**
	 * Fragment-scoped view model created on first getValue(); the owner producer returns this
	 * fragment, so the model lives as long as the fragment's store.
	 */
	public final Lazy viewModel;
	/**
	 * Set only by onCreateView; every setter below dereferences it, so none may run before the
	 * view is created.
	 */
	public FragmentSettingsBinding binding;
	/**
	 * Resolved from Koin on the first getValue(), not at construction, so the dependency graph
	 * must be ready before any preference access.
	 */
	public final Lazy preferences = KoinJavaComponent.inject(ReminderPreferences.class);

	/**
	 * Resolved lazily like preferences and read only in onResume.
	 */
	public final Lazy notificationPermission = KoinJavaComponent.inject(NotificationPermissionProvider.class);

	public SettingsFragment() {
		Function0<Object> ownerProducer = () -> this;
		viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new StoreProducer(ownerProducer, 2), new FactoryProducer(ownerProducer, null, this, 1));
	}

	/**
	 * When true, the next call to onResume() reads the current notification permission into the toggle.
	 * It then clears the flag, so the check runs once per request.
	 */
	public boolean needsRefresh = false;

	/**
	 * Casts the lazily injected value; the first call triggers the Koin lookup.
	 */
	public final ReminderPreferences getPrefs() {
		return (ReminderPreferences)preferences.getValue();
	}

	public final SettingsViewModel getViewModel() {
		return (SettingsViewModel)viewModel.getValue();
	}

	/**
	 * Marks the chosen option with the primary container and white text and the other with the
	 * secondary container and main text colour, then persists the flag. If binding is null it
	 * throws before anything is stored, so the preference never changes without the UI.
	 */
	public final void setNotificationsEnabled(boolean isEnabled) {
		if (isEnabled) {
			FragmentSettingsBinding binding = this.binding;
			if(binding != null) {

				((TextView) binding.notificationsOnTextView).setBackgroundResource(R.drawable.bg_settings_primary_container);

				((TextView) binding.notificationsOffTextView).setBackgroundResource(R.drawable.bg_settings_secondary_container);

				((TextView) binding.notificationsOnTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
				((TextView) binding.notificationsOffTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
			} else {
				// Kotlin's uninitialized-property exception; the throw null after it only ends the
				// branch for the compiler.
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
		} else {

			FragmentSettingsBinding binding = this.binding;
			if(binding != null) {
				((TextView) binding.notificationsOffTextView).setBackgroundResource(R.drawable.bg_settings_primary_container);

				((TextView) binding.notificationsOnTextView).setBackgroundResource(R.drawable.bg_settings_secondary_container);

				((TextView) binding.notificationsOffTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
				((TextView) binding.notificationsOnTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
		}
		// Runs after the restyle in both branches, so the stored flag always matches what is
		// highlighted.
		getPrefs().setNotificationEnabled(isEnabled);
	}

	/**
	 * Same two-button highlight scheme as the notification toggle; the chosen mode gets the
	 * primary background and white text. It only restyles and stores nothing, and binding must
	 * already be set.
	 */
	public final void applyThemeColors(boolean isDarkMode) {
		if (isDarkMode) {
			binding.darkModeTextView.setBackgroundResource(R.drawable.bg_settings_primary_container);

			((TextView) binding.lightModeTextView).setBackgroundResource(R.drawable.bg_settings_secondary_container);

			((TextView) binding.darkModeTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
			((TextView) binding.lightModeTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
		} else {

			((TextView) binding.lightModeTextView).setBackgroundResource(R.drawable.bg_settings_primary_container);

			((TextView) binding.darkModeTextView).setBackgroundResource(R.drawable.bg_settings_secondary_container);

			((TextView) binding.lightModeTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
			((TextView) binding.darkModeTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main));
		}
	}

	/**
	 * Clearing the selected state resets both triangle indicators, and GONE removes both frames
	 * from layout rather than just hiding them.
	 */
	public final void hideDayFrames() {
		binding.dayStartTriangleImageView.setSelected(false);
		binding.dayEndTriangleImageView.setSelected(false);
		binding.dayStartFrameLayout.setVisibility(View.GONE);
		binding.dayEndFrameLayout.setVisibility(View.GONE);
	}

	/**
	 * Stores the index, clears all three day markers, then selects one: 0 selects Monday, 6
	 * Sunday, 5 Saturday. Trace: i = 3 stores 3 but returns with no marker selected; i = 9 stores
	 * 0 yet also leaves every marker clear, because selection uses the raw argument, not the
	 * stored value.
	 */
	public final void setWeekStart(int i) {
		ReminderPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.getPrefs().edit();
		// Only indices 0..6 are stored; anything else falls back to 0
		(i >= 0 && i <= 6 ? editor.putInt("PREF_WEEK_STARTS", i) : editor.putInt("PREF_WEEK_STARTS", 0)).apply();

		binding.mondayImageView.setSelected(false);
		binding.sundayImageView.setSelected(false);
		binding.saturdayImageView.setSelected(false);

		ImageView imageView;
		if (i == 0) {
			imageView = binding.mondayImageView;
		} else if (i == 6) {
			imageView = binding.sundayImageView;
		} else {
			if (i != 5) {
				// Indices 1 to 4 have no button on this screen, so the method leaves all markers
				// cleared.
				return;
			}
			imageView = binding.saturdayImageView;
		}
		imageView.setSelected(true);
	}

	public final void setDayStarts(long l) {
		ReminderPreferences prefs = getPrefs();
		// Debug traces showing which branch of the range check ran.
		Log.d("TEST_TAG_SETTINGS", "set dayStarts");
		SharedPreferences.Editor editor;
		// Times are millis since midnight; out-of-range values store 09:00
		if (0L <= l && l < DateUtils.DAY_IN_MILLIS) {
			Log.d("TEST_TAG_SETTINGS", "if");
			editor = prefs.getPrefs().edit().putLong("PREF_DAY_STARTS", l);
		} else {
			Log.d("TEST_TAG_SETTINGS", "else");
			editor = prefs.getPrefs().edit().putLong("PREF_DAY_STARTS", 32400000L);
		}
		// apply() writes asynchronously, but the in-memory SharedPreferences reflects the value
		// immediately, so the read-back below sees it.
		editor.apply();

		// Shows the value read back through getDayStartsMillis rather than the argument, so the
		// label matches what was stored, including the 09:00 fallback.
		binding.dayStartTimeTextView.setText(FormatsKt.formatTime(prefs.getDayStartsMillis()));
	}

	/**
	 * Same pattern as setDayStarts: range-check, store with fallback, then show the stored value
	 * read back through getDayEndsMillis.
	 */
	public final void setDayEnds(long l) {
		ReminderPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.getPrefs().edit();
		// Times are millis since midnight; out-of-range values store 21:00
		(0L <= l && l < DateUtils.DAY_IN_MILLIS ? editor.putLong("PREF_DAY_ENDS", l) : editor.putLong("PREF_DAY_ENDS", 75600000L)).apply();

		binding.dayEndTimeTextView.setText(FormatsKt.formatTime(prefs.getDayEndsMillis()));
	}

	/**
	 * Persists the flag, restyles the two buttons, then changes the app-wide night mode.
	 * setDefaultNightMode can recreate started activities, so the fade window animation set after
	 * it governs how the switch appears.
	 */
	public final void setDarkMode(boolean isDarkMode) {
		getPrefs().getPrefs().edit().putBoolean("PREF_IS_DARK_MODE", isDarkMode).apply();
		applyThemeColors(isDarkMode);

		int mode = isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
		AppCompatDelegate.setDefaultNightMode(mode);
		requireActivity().getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
	}

	/**
	 * Updates the checkbox before storing; the checkbox itself has no listener attached here, so
	 * setting it programmatically triggers nothing else.
	 */
	public final void setDoNotDisturb(boolean isEnabled) {
		binding.isDoNotDisturbCheckBox.setChecked(isEnabled);
		getPrefs().getPrefs().edit().putBoolean("PREF_DO_NOT_DISTURB", isEnabled).apply();
	}

	/**
	 * Restores the whole screen from preferences, then wires listeners. The restore runs before
	 * the listeners are attached, so setting widget state here cannot fire the click or
	 * time-change handlers.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		TextView mondayTextView = (TextView) this.binding.mondayTextView;
		// getWeekdays() is indexed by the Calendar day constants (slot 0 is unused), so
		// Calendar.MONDAY picks Monday in the default locale; capitalize handles locales that give
		// lowercase names.
		String monday = new DateFormatSymbols().getWeekdays()[Calendar.MONDAY];
		Intrinsics.checkNotNullExpressionValue(monday, "DateFormatSymbols().weekdays[Calendar.MONDAY]");
		mondayTextView.setText(StringsKt.capitalize(monday));
		TextView sundayTextView = (TextView) this.binding.sundayTextView;
		String sunday = new DateFormatSymbols().getWeekdays()[Calendar.SUNDAY];
		Intrinsics.checkNotNullExpressionValue(sunday, "DateFormatSymbols().weekdays[Calendar.SUNDAY]");
		sundayTextView.setText(StringsKt.capitalize(sunday));
		TextView saturdayTextView = (TextView) this.binding.saturdayTextView;
		String saturday = new DateFormatSymbols().getWeekdays()[Calendar.SATURDAY];
		Intrinsics.checkNotNullExpressionValue(saturday, "DateFormatSymbols().weekdays[Calendar.SATURDAY]");
		saturdayTextView.setText(StringsKt.capitalize(saturday));
		// Each setter both restyles and writes back, so a missing key is stored as its default
		// here, for example notifications false.
		setNotificationsEnabled(this.getPrefs().getPrefs().getBoolean("PREF_IS_NOTIFICATION_ENABLED", false));
		// Calls setDefaultNightMode on every view creation, even when the stored mode is
		// unchanged.
		setDarkMode(getPrefs().getPrefs().getBoolean("PREF_IS_DARK_MODE", false));
		// Passed straight to setWeekStart, which stores 0 if the index is outside 0..6.
		int weekStartsIndex = getPrefs().getWeekStartsIndex();
		setWeekStart(weekStartsIndex);
		long dayStartsMillis = getPrefs().getDayStartsMillis();
		setDayStarts(dayStartsMillis);
		long dayEndsMillis = getPrefs().getDayEndsMillis();
		setDayEnds(dayEndsMillis);
		boolean prefs = getPrefs().getPrefs().getBoolean("PREF_DO_NOT_DISTURB", false);
		setDoNotDisturb(prefs);
		// Both pickers are filled from the stored start and end times, reading hour and minute
		// through one reused Calendar. The times carry the raw offset only, so the Calendar reads
		// them in a zone of that offset, without the zone's history or daylight saving.
		Calendar instance = Calendar.getInstance();
		Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
		// Trace: a stored start of 32400000 with raw offset 0 reads as hour 9, minute 0; with a
		// raw offset of +3600000 the same value reads as hour 10.
		instance.setTimeZone(new SimpleTimeZone(TimeZone.getDefault().getRawOffset(), "raw"));
		instance.setTimeInMillis(getPrefs().getDayStartsMillis());
		binding.dayStartTimePicker.setHour(instance.get(Calendar.HOUR_OF_DAY));
		binding.dayStartTimePicker.setMinute(instance.get(Calendar.MINUTE));
		instance.setTimeInMillis(getPrefs().getDayEndsMillis());
		binding.dayEndTimePicker.setHour(instance.get(Calendar.HOUR_OF_DAY));
		binding.dayEndTimePicker.setMinute(instance.get(Calendar.MINUTE));
		// Restyles the theme buttons again from the stored flag, after setDarkMode has already
		// done so.
		Boolean booleanValue = getPrefs().getPrefs().getBoolean("PREF_IS_DARK_MODE", false);
		applyThemeColors(booleanValue);
		// Set after the hours are assigned; the hour values stay 0..23 either way.
		binding.dayStartTimePicker.setIs24HourView(true);
		binding.dayEndTimePicker.setIs24HourView(true);
		// Seeds the view model with the pickers' starting hour and minute, taken after the pickers
		// were filled from preferences.
		getViewModel().dayStartHour = binding.dayStartTimePicker.getHour();
		getViewModel().dayStartMinute = binding.dayStartTimePicker.getMinute();
		getViewModel().dayEndHour = binding.dayEndTimePicker.getHour();
		getViewModel().dayEndMinute = binding.dayEndTimePicker.getMinute();
		// These eleven listeners differ only in the integer code, and each code from 0 to 10
		// appears once, so the code alone tells the handlers apart. Keep codes and views paired
		// when adding or moving a row.
		this.binding.dayStartCardView.setOnClickListener(new SettingsClickListener(this, 0));
		this.binding.dayEndCardView.setOnClickListener(new SettingsClickListener(this, 2));
		this.binding.lightModeTextView.setOnClickListener(new SettingsClickListener(this, 3));
		this.binding.darkModeTextView.setOnClickListener(new SettingsClickListener(this, 4));
		this.binding.notificationsOffTextView.setOnClickListener(new SettingsClickListener(this, 5));
		this.binding.notificationsOnTextView.setOnClickListener(new SettingsClickListener(this, 6));
		this.binding.rateUs.setOnClickListener(new SettingsClickListener(this, 7));
		this.binding.mondayButtonFrame.setOnClickListener(new SettingsClickListener(this, 8));
		this.binding.sundayButtonFrame.setOnClickListener(new SettingsClickListener(this, 9));
		this.binding.saturdayButtonFrame.setOnClickListener(new SettingsClickListener(this, 10));
		this.binding.isDoNotDisturbLinearLayout.setOnClickListener(new SettingsClickListener(this, 1));

		// Code 0 is given to the start picker and 1 to the end picker; that code is all that
		// separates the two listeners.
		TimePicker dayStartTimePicker = this.binding.dayStartTimePicker;

		DayTimeChangeListener listener = new DayTimeChangeListener(this, 0);
		dayStartTimePicker.setOnTimeChangedListener(listener);

		this.binding.dayEndTimePicker.setOnTimeChangedListener(new DayTimeChangeListener(this, 1));

		TextView textView = binding.versionTextView;
		// The label is the localised resource text followed by a fixed literal, so the shown
		// version changes only when this string is edited.
		textView.setText(getString(R.string.version) + " 1.0.8");
	}

	/**
	 * Re-reads notification permission only when needsRefresh is set, then clears the flag, so
	 * each request produces one check.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		if (needsRefresh) {
			boolean hasPermission = ((NotificationPermissionProvider) notificationPermission.getValue()).areNotificationsEnabled();
			// Also writes the preference, so the stored flag follows the system permission, not
			// the last tap.
			setNotificationsEnabled(hasPermission);
			needsRefresh = false;
		}
	}

	/**
	 * Inflates the layout without attaching it, then looks up each required child in a fixed
	 * order. The first missing one falls through to the exception at the end. Three views
	 * (appearanceCard, disturbTextView, notificationsTextView) are checked but not kept in the
	 * binding.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View root = inflater.inflate(R.layout.fragment_settings, container, false);
		// id always holds the last id tried, so when a lookup fails the exception below names the
		// first view that was not found.
		int id = R.id.appearanceCard;
		if (((CardView) ViewBindings.findChildViewById(root, id)) != null) {
			id = R.id.appearanceTextView;
			TextView appearanceTextView = (TextView) ViewBindings.findChildViewById(root, id);
			if (appearanceTextView != null) {
				id = R.id.darkModeTextView;
				TextView darkModeTextView = (TextView) ViewBindings.findChildViewById(root, id);
				if (darkModeTextView != null) {
					id = R.id.dayEndCardView;
					MaterialCardView dayEndCardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
					if (dayEndCardView != null) {
						id = R.id.dayEndFrameLayout;
						FrameLayout dayEndFrameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
						if (dayEndFrameLayout != null) {
							id = R.id.dayEndTimePicker;
							TimePicker dayEndTimePicker = (TimePicker) ViewBindings.findChildViewById(root, id);
							if (dayEndTimePicker != null) {
								id = R.id.dayEndTimeTextView;
								TextView dayEndTimeTextView = (TextView) ViewBindings.findChildViewById(root, id);
								if (dayEndTimeTextView != null) {
									id = R.id.dayEndTriangleImageView;
									ImageView dayEndTriangleImageView = (ImageView) ViewBindings.findChildViewById(root, id);
									if (dayEndTriangleImageView != null) {
										id = R.id.dayStartCardView;
										MaterialCardView dayStartCardView = (MaterialCardView) ViewBindings.findChildViewById(root,
												id);
										if (dayStartCardView != null) {
											id = R.id.dayStartFrameLayout;
											FrameLayout dayStartFrameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id);
											if (dayStartFrameLayout != null) {
												id = R.id.dayStartTimePicker;
												TimePicker dayStartTimePicker = (TimePicker) ViewBindings.findChildViewById(root,
														id);
												if (dayStartTimePicker != null) {
													id = R.id.dayStartTimeTextView;
													TextView dayStartTimeTextView = (TextView) ViewBindings.findChildViewById(
															root, id);
													if (dayStartTimeTextView != null) {
														id = R.id.dayStartTriangleImageView;
														ImageView dayStartTriangleImageView = (ImageView) ViewBindings.findChildViewById(root, id);
														if (dayStartTriangleImageView != null) {
															id = R.id.disturbTextView;
															if (((TextView) ViewBindings.findChildViewById(root, id)) != null) {
																id = R.id.isDoNotDisturbCheckBox;
																CheckBox isDoNotDisturbCheckBox = (CheckBox) ViewBindings.findChildViewById(root, id);
																if (isDoNotDisturbCheckBox != null) {
																	id = R.id.isDoNotDisturbLinearLayout;
																	LinearLayout isDoNotDisturbLinearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
																	if (isDoNotDisturbLinearLayout != null) {
																		id = R.id.lightModeTextView;
																		TextView lightModeTextView = (TextView) ViewBindings.findChildViewById(root, id);
																		if (lightModeTextView != null) {
																			id = R.id.mondayButtonFrame;
																			FrameLayout mondayButtonFrame = (FrameLayout) ViewBindings.findChildViewById(
																					root, id);
																			if (mondayButtonFrame != null) {
																				id = R.id.mondayCardView;
																				MaterialCardView mondayCardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
																				if (mondayCardView != null) {
																					id = R.id.mondayImageView;
																					ImageView mondayImageView = (ImageView) ViewBindings.findChildViewById(root, id);
																					if (mondayImageView != null) {
																						id = R.id.mondayTextView;
																						TextView mondayTextView = (TextView) ViewBindings.findChildViewById(root, id);
																						if (mondayTextView != null) {
																							id = R.id.notificationsCard;
																							CardView notificationsCard = (CardView) ViewBindings.findChildViewById(root, id);
																							if (notificationsCard != null) {
																								id = R.id.notificationsOffTextView;
																								TextView notificationsOffTextView = (TextView) ViewBindings.findChildViewById(root, id);
																								if (notificationsOffTextView != null) {
																									id = R.id.notificationsOnTextView;
																									TextView notificationsOnTextView = (TextView) ViewBindings.findChildViewById(root, id);
																									if (notificationsOnTextView != null) {
																										id = R.id.notificationsTextView;
																										if (((TextView) ViewBindings.findChildViewById(root, id)) != null) {
																											id = R.id.rateUs;
																											LinearLayoutCompat rateUs = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
																											if (rateUs != null) {
																												id = R.id.saturdayButtonFrame;
																												FrameLayout saturdayButtonFrame = (FrameLayout) ViewBindings.findChildViewById(
																														root, id);
																												if (saturdayButtonFrame != null) {
																													id = R.id.saturdayCardView;
																													MaterialCardView saturdayCardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
																													if (saturdayCardView != null) {
																														id = R.id.saturdayImageView;
																														ImageView saturdayImageView = (ImageView) ViewBindings.findChildViewById(root, id);
																														if (saturdayImageView != null) {
																															id = R.id.saturdayTextView;
																															TextView saturdayTextView = (TextView) ViewBindings.findChildViewById(root, id);
																															if (saturdayTextView != null) {
																																id = R.id.sundayButtonFrame;
																																FrameLayout sundayButtonFrame = (FrameLayout) ViewBindings.findChildViewById(
																																		root, id);
																																if (sundayButtonFrame != null) {
																																	id = R.id.sundayCardView;
																																	MaterialCardView sundayCardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
																																	if (sundayCardView != null) {
																																		id = R.id.sundayImageView;
																																		ImageView sundayImageView = (ImageView) ViewBindings.findChildViewById(root, id);
																																		if (sundayImageView != null) {
																																			id = R.id.sundayTextView;
																																			TextView sundayTextView = (TextView) ViewBindings.findChildViewById(root, id);
																																			if (sundayTextView != null) {
																																				id = R.id.versionTextView;
																																				TextView versionTextView = (TextView) ViewBindings.findChildViewById(root, id);
																																				if (versionTextView != null) {
																																					id = R.id.weekStartCardView;
																																					MaterialCardView weekStartCardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
																																					if (weekStartCardView != null) {
																																						id = R.id.weekStartTextView;
																																						TextView weekStartTextView = (TextView) ViewBindings.findChildViewById(root, id);
																																						if (weekStartTextView != null) {
																																							// The layout's root must be a ScrollView; any other
																																							// root type fails this cast with ClassCastException.
																																							ScrollView scrollView = (ScrollView) root;
																																							// Assigned before returning, so onViewCreated and
																																							// every setter can rely on a non-null binding.
																																							this.binding = new FragmentSettingsBinding(scrollView, appearanceTextView, darkModeTextView, dayEndCardView, dayEndFrameLayout, dayEndTimePicker, dayEndTimeTextView, dayEndTriangleImageView, dayStartCardView, dayStartFrameLayout, dayStartTimePicker, dayStartTimeTextView, dayStartTriangleImageView, isDoNotDisturbCheckBox, isDoNotDisturbLinearLayout, lightModeTextView, mondayButtonFrame, mondayCardView, mondayImageView, mondayTextView, notificationsCard, notificationsOffTextView, notificationsOnTextView, rateUs, saturdayButtonFrame, saturdayCardView, saturdayImageView, saturdayTextView, sundayButtonFrame, sundayCardView, sundayImageView, sundayTextView, versionTextView, weekStartCardView, weekStartTextView);
																																							Intrinsics.checkNotNullExpressionValue(
																																									scrollView, "binding.root");
																																							return scrollView;
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Turns the failing id into its resource name for the exception message.
		String id2 = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(id2));
	}

	/**
	 * Title shown for this page through the TitledPage interface.
	 */
	@Override
	public final int getTitleResId() {
		return R.string.settings_fragment_name;
	}
}
