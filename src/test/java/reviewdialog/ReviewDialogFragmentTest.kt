/*
 * Drives the review prompt that MainActivity shows on its first start through each of its three
 * paths: yes then rate, no then write, and close. Each test builds the activity and runs the main
 * looper past the prompt's delay. It then clicks through the dialog's binding and checks that the
 * fragment has left the fragment manager and which intent, if any, the activity started.
 */
package reviewdialog

import android.content.Intent
import android.view.View
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class ReviewDialogFragmentTest {

    @get:Rule
    val app = AppStateRule()

    private lateinit var activity: MainActivity

    /** The review prompt as the app shows it: MainActivity's request, half a second after the first start. */
    private fun showDialog(): ReviewDialogFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advancing the looper's clock by 500 ms runs the delayed request; without it the lookup
        // below finds no fragment and the cast throws.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        return activity.supportFragmentManager.findFragmentByTag("ReviewDialogFragment") as ReviewDialogFragment
    }

    private fun assertClosed(dialog: ReviewDialogFragment) {
        // A dismiss commits its fragment transaction asynchronously, so the looper is idled before
        // checking that the fragment is gone.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertNull(activity.supportFragmentManager.findFragmentByTag("ReviewDialogFragment"))
    }

    @Test
    fun yesLeadsToRateWhichOpensTheStorePage() {
        val dialog = showDialog()
        val b = dialog.binding
        b.yes.performClick()
        assertEquals(activity.getString(R.string.dialog_rate_us_message), b.message.text.toString())
        assertEquals(View.GONE, b.satisfiedAction.visibility)
        assertEquals(View.VISIBLE, b.rateUs.visibility)

        b.rateUs.performClick()
        assertClosed(dialog)
        // nextStartedActivity takes the oldest intent from Robolectric's queue of started
        // activities and gives null when the queue is empty, which closeOnlyCloses relies on.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=" + activity.packageName, intent.dataString)
    }

    @Test
    fun noLeadsToWriteWhichOpensAMail() {
        val dialog = showDialog()
        val b = dialog.binding
        b.no.performClick()
        assertEquals(activity.getString(R.string.dialog_write_message), b.message.text.toString())
        assertEquals(View.GONE, b.satisfiedAction.visibility)
        assertEquals(View.VISIBLE, b.write.visibility)

        b.write.performClick()
        assertClosed(dialog)
        assertEquals("mailto", shadowOf(activity).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun closeOnlyCloses() {
        val dialog = showDialog()
        dialog.binding.close.performClick()

        assertClosed(dialog)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
