/*
 * Subclasses override getCornerPath to reset and fill the given ShapePath.
 */
package app.core;

/**
 * Draws one corner into a ShapePath, in the corner's own frame, from the corner size measured for
 * the bounds. The base draws nothing.
 */
public class CornerTreatment {
    public void getCornerPath(float interpolation, float cornerSize, ShapePath shapePath) {
    }
}
