/*
 * Animates the bottom tab bar card's margins, or redraws a view's parent, on each frame of a
 * ValueAnimator, with the constructor's step choosing which. Steps 0 and 2 set the left and right
 * margins to the animated Int, and steps 1 and 3 set the bottom margin. Each of these assigns the
 * changed params back to the card so the new margins take effect. Any other step only invalidates
 * the target's parent.
 */
package app.search.animation

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity

/**
 * Steps 0 to 3 require target to be MarginLayoutParams and host to be MainActivity. Any other step
 * requires target to be a View.
 */
class MarginAnimationListener(
    private val target: Any,
    private val host: KeyEvent.Callback,
    private val step: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Steps 0 to 3 need an animator that yields Int values, or the cast throws ClassCastException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (step) {
            0 -> {
                val params = target as ViewGroup.MarginLayoutParams
                val margin = animator.animatedValue as Int
                params.leftMargin = margin
                params.rightMargin = margin
                (host as MainActivity).binding.bottomTabBarMaterialCardView.layoutParams = params
            }

            1 -> {
                val params = target as ViewGroup.MarginLayoutParams
                params.bottomMargin = animator.animatedValue as Int
                (host as MainActivity).binding.bottomTabBarMaterialCardView.layoutParams = params
            }

            2 -> {
                val params = target as ViewGroup.MarginLayoutParams
                val margin = animator.animatedValue as Int
                params.leftMargin = margin
                params.rightMargin = margin
                (host as MainActivity).binding.bottomTabBarMaterialCardView.layoutParams = params
            }

            3 -> {
                val params = target as ViewGroup.MarginLayoutParams
                params.bottomMargin = animator.animatedValue as Int
                (host as MainActivity).binding.bottomTabBarMaterialCardView.layoutParams = params
            }

            else -> {
                // Redraw the view's parent
                val parentView = (target as View).parent as View
                // No layout change happens here, and the cast fails if the target has no parent.
                parentView.invalidate()
            }
        }
    }
}
