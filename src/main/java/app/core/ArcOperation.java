/*
 * Appends an arc step whose oval and angles are given in the ShapePath's local frame.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** An arc of the oval in (left, top, right, bottom), from startAngle over sweepAngle degrees. */
public final class ArcOperation extends PathOperation {
    public final RectF bounds;
    public float startAngle;
    public float sweepAngle;

    public ArcOperation(float left, float top, float right, float bottom) {
        this.bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void applyToPath(Matrix transform, Path path) {
        transform.invert(inverse);
        path.transform(inverse);
        // forceMoveTo false joins the arc to the current point with a line instead of starting a
        // new contour.
        path.arcTo(bounds, startAngle, sweepAngle, false);
        path.transform(transform);
    }
}
