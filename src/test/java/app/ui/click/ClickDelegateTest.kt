/*
 * Exercises ClickDelegate, built from an integer and a target, on three targets hosted in a bare
 * AppCompatActivity. With 0 and a ButtonPanelController wrapping an AlertDialog, a click dismisses
 * the dialog, but only once the main looper runs. With 1 and a Toolbar, a click collapses the
 * expanded action view. With 2 and a MaterialCalendar, each click switches between the year
 * selector and the day selector.
 */
package app.ui.click

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.material.datepicker.SingleDateSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class ClickDelegateTest {

    @get:Rule
    val app = AppStateRule()

    private fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun buttonHandlerDismissesTheDialogAfterTheClick() {
        val activity = host()
        val dialog = AlertDialog.Builder(activity).setMessage("Delete?").create()
        dialog.show()
        val button = Button(activity)
        ClickDelegate(0, ButtonPanelController(dialog, button, null, null)).onClick(button)
        // The dialog is still showing right after onClick; it closes only when the looper idle
        // below runs the queued work.
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun toolbarCollapsesItsExpandedActionView() {
        val activity = host()
        val toolbar = Toolbar(activity)
        activity.setContentView(toolbar)
        val item = toolbar.menu.add("Search").setActionView(EditText(activity))
        // The collapse-action-view flag lets the item expand. The assertion confirms it really
        // expanded before the delegate acts.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        assertTrue(item.expandActionView())
        ClickDelegate(1, toolbar).onClick(toolbar)
        assertFalse(item.isActionViewExpanded)
        assertFalse(toolbar.hasExpandedActionView())
    }

    @Test
    fun calendarTogglesBetweenDaysAndYears() {
        val activity = host()
        val calendar = MaterialCalendar.newInstance(SingleDateSelector(),
            R.style.ThemeOverlay_MaterialComponents_MaterialCalendar, CalendarConstraints.Builder().setOpenAt(0L).build())
        // commitNow adds the fragment synchronously, so its view and the selector frames exist for
        // the lookups below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, calendar).commitNow()
        val years = calendar.view!!.findViewById<View>(R.id.mtrl_calendar_year_selector_frame)!!
        val days = calendar.view!!.findViewById<View>(R.id.mtrl_calendar_day_selector_frame)!!
        // The calendar starts on days, with the year frame hidden and the day frame shown.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(years.visibility, days.visibility))
        // Two clicks switch to years and then back, showing the toggle reverses itself.
        ClickDelegate(2, calendar).onClick(years)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(years.visibility, days.visibility))
        ClickDelegate(2, calendar).onClick(years)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(years.visibility, days.visibility))
    }
}
