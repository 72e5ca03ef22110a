/*
 * Each animation gets its own listener, and the step fixed at construction picks what happens when
 * it ends, so the caller must pass 0 only for the opening animation.
 */
package app.search.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity

/**
 * The end of the search animations: step 0 (open) takes the faded-out tab bar card away; the close animation (step 1)
 * ends where it should by itself.
 */
class SearchAnimatorListener(
    private val activity: MainActivity,
    private val step: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (step == 0) {
            // GONE also frees the space the card held in the layout, which INVISIBLE would keep.
            activity.binding.bottomTabBarMaterialCardView.visibility = View.GONE
        }
    }
}
