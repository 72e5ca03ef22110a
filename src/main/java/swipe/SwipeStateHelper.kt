/*
 * Three shared collections keyed by a row's text hold its view, its drag state and whether it is
 * locked. The synchronized wrappers serialize single calls, but iterating over one still needs its
 * lock held.
 */
package swipe

import android.view.View
import java.util.Collections

/**
 * The swipe state of the task rows, kept while rows are rebound and keyed by the row item's text: the layout
 * showing each row, its last drag state (0 closed, 1 closing, 2 open, 3 opening, 4 dragging) and the rows
 * that cannot be dragged. One for the app (Koin kind 6).
 */
class SwipeStateHelper {
    @JvmField
    val layouts: MutableMap<String, View> = Collections.synchronizedMap(HashMap())

    @JvmField
    val states: MutableMap<String, Int> = Collections.synchronizedMap(HashMap())

    @JvmField
    val lockedIds: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
