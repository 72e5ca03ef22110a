/*
 * Drives the search transition with one property per frame, picked by step. Steps 0 and 3 shift
 * the bottom tab bar layout horizontally, and steps 1 and 4 fade the tab bar card. Step 2 and any
 * other value fade the search toolbar.
 */
package app.search.animation

import android.animation.ValueAnimator

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity

class SearchAlphaListener(
    private val activity: MainActivity,
    private val step: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Every branch expects Float animated values, so an Int animator would throw here.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (step) {
            0 ->
                activity.binding.bottomTabBarLinearLayout.setTranslationX(animation.animatedValue as Float)

            1 ->
                activity.binding.bottomTabBarMaterialCardView.alpha =
                    animation.animatedValue as Float

            2 ->
                activity.binding.searchToolBar.alpha =
                    animation.animatedValue as Float

            3 ->
                activity.binding.bottomTabBarLinearLayout.setTranslationX(animation.animatedValue as Float)

            4 ->
                activity.binding.bottomTabBarMaterialCardView.alpha =
                    animation.animatedValue as Float

            else ->
                activity.binding.searchToolBar.alpha =
                    animation.animatedValue as Float
        }
    }
}
