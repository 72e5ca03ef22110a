/*
 * Drives the main screen's bottom bar: page buttons call MainActivity.setPage, the add button
 * opens the new-task dialog, and the search button and its close counterpart run opposite 300 ms
 * animation sets. Opening search stores the tab bar's x and the card's left and bottom margins in
 * the activity. Closing animates back to those saved values, so a close relies on an earlier open
 * having stored them. SearchAlphaListener and MarginAnimationListener, chosen by step number, make
 * the per-frame changes, and SearchAnimatorListener handles the start and end of each set.
 */
package app.search.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity

/**
 * The action selects the behaviour. Actions 0, 1 and 3 switch pages, 2 opens the new-task dialog for
 * the current page, 4 opens search, and any other value closes it.
 */
class BottomBarClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action is fixed for each listener, so each bar button gets its own instance.
        when (action) {
            0 -> {
                activity.setPage(0)
            }

            1 -> {
                activity.setPage(1)
            }

            2 -> {
                // Panning keeps the soft keyboard from resizing the layout.
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                // On page 1 the new task starts as a favourite. Page 2 goes back to page 0 first,
                // and other pages change nothing.
                when (activity.binding.viewPager.currentItem) {
                    0 ->
                        activity.showNewTaskDialog(false)

                    1 ->
                        activity.showNewTaskDialog(true)

                    // The page switches first, so the dialog opens over page 0.
                    2 -> {
                        activity.setPage(0)
                        activity.showNewTaskDialog(false)
                    }
                }

            }

            3 -> {
                // Action 3 opens page 2: action numbers are not page indices, since action 2 is
                // the add button.
                activity.setPage(2)
            }

            // Open search: fade in the search toolbar and collapse the bottom tab bar
            4 -> {
                // Search stays on page 0 or 1. Any other page switches to page 0 first.
                when (activity.binding.viewPager.currentItem) {
                    // Empty branch: pages 0 and 1 stay where they are.
                    0, 1 -> {

                    }

                    else -> {
                        activity.setPage(0)
                    }
                }

                // Focus comes first because showSoftInput acts on the view that has focus.
                activity.binding.searchStringEditText.requestFocus()
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    activity.binding.searchStringEditText,
                    InputMethodManager.SHOW_IMPLICIT
                )

                // Alpha is zeroed before the toolbar is made visible, so it fades in through
                // animator5 instead of appearing at full opacity.
                with(activity.binding.searchToolBar) {
                    alpha = 0f
                    visibility = View.VISIBLE
                }
                // The close animation moves the tab bar back to this x.
                activity.searchStartX = activity.binding.bottomTabBarLinearLayout.x
                // Runs from 0 to the gap between the all-task and search frames, so with frames
                // 120 px apart, step 0 gets values from 0 up to 120.
                val animator1 = ValueAnimator.ofFloat(
                    0f, activity.binding.allTaskFrame.x
                            - activity.binding.searchFrame.x
                ).apply {
                    addUpdateListener(SearchAlphaListener(activity, 0))
                }

                // The margins are recorded before they are animated to 0, so the close branch can
                // animate back to them.
                val layoutParams =
                    (activity.binding.bottomTabBarMaterialCardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        activity.savedLeftMargin = leftMargin
                        activity.savedBottomMargin = bottomMargin
                    }
                // Example: a left margin of 16 runs from 16 to 0 over 300 ms, while the saved 16
                // waits for the close.
                val animator2 = ValueAnimator.ofInt(layoutParams.leftMargin, 0).apply {
                    addUpdateListener(MarginAnimationListener(layoutParams, activity, 0))
                }
                val animator3 = ValueAnimator.ofInt(layoutParams.bottomMargin, 0).apply {
                    addUpdateListener(MarginAnimationListener(layoutParams, activity, 1))
                }
                // animator4 takes the other fade, from opaque to clear, through step 1.
                val animator4 = ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener(SearchAlphaListener(activity, 1))
                }
                val animator5 = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener(SearchAlphaListener(activity, 2))
                }
                // All five animators share the 300 ms duration. SearchAnimatorListener step 0
                // handles the open animation's lifecycle.
                AnimatorSet().apply {
                    duration = 300L
                    // playTogether starts all five at once, so the bar collapses while the toolbar
                    // fades in.
                    playTogether(animator1, animator2, animator3, animator4, animator5)
                    addListener(SearchAnimatorListener(activity, 0))
                }.start()
            }

            // Close search: restore the bottom tab bar and fade out the search toolbar
            else -> {
                // The search toolbar is hidden right away, even though animator5 still animates
                // its alpha.
                activity.binding.searchToolBar.visibility = View.GONE
                activity.binding.bottomTabBarMaterialCardView.visibility = View.VISIBLE
                // setText(null) empties the query, so the next search starts blank.
                activity.binding.searchStringEditText.setText(null)

                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard through the window token of the search field, the field that
                // got the keyboard on open.
                imm.hideSoftInputFromWindow(activity.binding.searchStringEditText.windowToken, 0)

                // Alpha is zeroed before the card is shown, so animator4 fades it in from
                // transparent.
                activity.binding.bottomTabBarMaterialCardView.alpha = 0f
                activity.binding.bottomTabBarMaterialCardView.visibility = View.VISIBLE

                // From where the open animation left the tab bar back to the x it had before.
                val animator1 = ValueAnimator.ofFloat(activity.binding.bottomTabBarLinearLayout.translationX,
                    activity.searchStartX - activity.binding.bottomTabBarLinearLayout.left).apply {
                    // The end value is searchStartX minus left, the translationX that puts the bar
                    // at searchStartX: with searchStartX 40 and left 0, it ends at 40.
                    addUpdateListener(SearchAlphaListener(activity, 3))
                }
                val layoutParams =
                    activity.binding.bottomTabBarMaterialCardView.layoutParams as ViewGroup.MarginLayoutParams
                // The current margins are 0 if the open finished, or wherever an unfinished open
                // left them; both run back to the saved values.
                val animator2 = ValueAnimator.ofInt(layoutParams.leftMargin, activity.savedLeftMargin)
                    .apply {
                        addUpdateListener(MarginAnimationListener(layoutParams, activity, 2))
                    }
                val animator3 =
                    ValueAnimator.ofInt(layoutParams.bottomMargin, activity.savedBottomMargin).apply {
                        addUpdateListener(MarginAnimationListener(layoutParams, activity, 3))
                    }
                val animator4 = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener(SearchAlphaListener(activity, 4))
                }
                // Steps 4 and 5 fade in the opposite directions to the open's steps 1 and 2.
                val animator5 = ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener(SearchAlphaListener(activity, 5))
                }

                AnimatorSet().apply {
                    // Same 300 ms as the open, so both directions take equal time.
                    duration = 300L
                    playTogether(animator1, animator2, animator3, animator4, animator5)
                    // SearchAnimatorListener step 1 handles the close animation's lifecycle.
                    addListener(SearchAnimatorListener(activity, 1))
                }.start()
            }
        }
    }
}
