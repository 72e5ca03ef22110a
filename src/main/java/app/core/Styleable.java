/*
 * Index arrays for reading Material's shape attributes with obtainStyledAttributes; a value's
 * TypedArray index is its attribute's position here, so index 5 of SHAPE_APPEARANCE is cornerSize
 * and index 1 of SHAPE_APPEARANCE_ATTRS is shapeAppearanceOverlay.
 */
package app.core;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

/** Material's shape attributes, in Material's styleable order (the order of their ids). */
public final class Styleable {
    /** ShapeAppearance: cornerFamily, -BottomLeft, -BottomRight, -TopLeft, -TopRight, cornerSize, -BottomLeft, -BottomRight, -TopLeft, -TopRight. */
    public static final int[] SHAPE_APPEARANCE = {
            R.attr.cornerFamily, R.attr.cornerFamilyBottomLeft, R.attr.cornerFamilyBottomRight,
            R.attr.cornerFamilyTopLeft, R.attr.cornerFamilyTopRight, R.attr.cornerSize,
            R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight, R.attr.cornerSizeTopLeft,
            R.attr.cornerSizeTopRight};

    /** MaterialShape: shapeAppearance, shapeAppearanceOverlay. */
    public static final int[] SHAPE_APPEARANCE_ATTRS = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};

    /**
     * No instances: the constructor is private.
     */
    private Styleable() {
    }
}
