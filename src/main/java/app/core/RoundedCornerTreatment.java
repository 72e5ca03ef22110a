/*
 * Draws one rounded corner in its local frame as a 90-degree arc from 180 degrees, inside a square
 * twice the scaled radius wide, and records a matching shadow arc; callers place it with a matrix.
 */
package app.core;

public final class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public final void getCornerPath(float interpolation, float cornerSize, ShapePath shapePath) {
        // Measured corner size scaled by the interpolation. The arc's bounding square below is twice this value on
        // each side.
        float radius = cornerSize * interpolation;
        shapePath.reset(radius, 180.0f, 90.0f);
        float boundingDiameter = radius * 2.0f;
        ArcOperation arcOperation = new ArcOperation(0.0f, 0.0f, boundingDiameter, boundingDiameter);
        arcOperation.startAngle = 180.0f;
        arcOperation.sweepAngle = 90.0f;
        shapePath.pathOperations.add(arcOperation);
        ArcShadowOperation arcShadowOperation = new ArcShadowOperation(arcOperation);
        shapePath.addConnectingShadowIfNecessary(180.0f);
        shapePath.shadowCompatOperations.add(arcShadowOperation);
        shapePath.currentShadowAngle = 270.0f;
        // The end point is the point at 270 degrees on the arc's circle: radius 8 gives centre (8,
        // 8) and end (8, 0), up to float rounding of cos.
        float midPoint = (0.0f + boundingDiameter) * 0.5f;
        float cornerRadius = (boundingDiameter - 0.0f) / 2.0f;
        double radians = Math.toRadians(270.0f);
        shapePath.endX = ((float) Math.cos(radians) * cornerRadius) + midPoint;
        shapePath.endY = ((float) Math.sin(radians) * cornerRadius) + midPoint;
    }
}
