/*
 * Ties the dialog window to its fragment, so that back can read the fragment's binding and reuse
 * its done button.
 */
package app.newtask

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * The new-task dialog's window, in the fragment's theme (a dialog the fragment makes itself does not get it
 * otherwise). Back on the second screen returns to the first one; on the first it closes the dialog.
 */
class NewTaskDialog(private val fragment: NewTaskDialogFragment, context: Context) : Dialog(context, fragment.theme) {

    override fun onBackPressed() {
        if (fragment.binding.secondScreenCardView.visibility == View.VISIBLE) {
            // callOnClick runs the done button's own listener, so back does exactly what tapping
            // done does.
            fragment.binding.doneButton.callOnClick()
        } else {
            super.onBackPressed()
        }
    }
}
