package app.ui.click

import android.view.View

/** Holds the view whose parent MarginAnimationListener redraws. */
class ViewWrapper(@JvmField val view: View)
