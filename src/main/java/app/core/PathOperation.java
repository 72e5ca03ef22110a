/*
 * Base of ShapePath's replayable steps.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

/** One step of a ShapePath, drawn in the path's own frame that transform maps onto the target. */
public abstract class PathOperation {
    /**
     * Scratch for the inverted transform, reused on every applyToPath call.
     */
    protected final Matrix inverse = new Matrix();

    public abstract void applyToPath(Matrix transform, Path path);
}
