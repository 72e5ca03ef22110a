/*
 * Appends a line step whose end point is given in the ShapePath's local frame.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

/** A straight line to (x, y). */
public final class LineOperation extends PathOperation {
    public final float x;
    public final float y;

    public LineOperation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void applyToPath(Matrix transform, Path path) {
        // Maps the whole path into the local frame, appends the line, then maps it back.
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(transform);
    }
}
