package app.ui.widget

/** Holds the wrapper (an app.ui.click.ViewWrapper) that MarginAnimationListener's redraw step reads. */
class WidgetHolder(@JvmField val wrapper: Any)
