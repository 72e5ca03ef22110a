/*
 * Draws a corner as a single diagonal line.
 */
package app.core;

/** A corner cut by a straight line from (0, size) to (size, 0), size scaled by the interpolation. */
public final class CutCornerTreatment extends CornerTreatment {
    @Override
    public final void getCornerPath(float interpolation, float cornerSize, ShapePath shapePath) {
        // cornerSize 12 at interpolation 0.5 gives 6: a cut from (0, 6) to (6, 0).
        float size = cornerSize * interpolation;
        shapePath.reset(size, 180.0f, 90.0f);
        shapePath.lineTo(size, 0.0f);
    }
}
