package app.core;

import com.google.android.gms.internal.measurement.i3_2;

public final class RoundedCornerTreatment extends i3_2 {
    @Override
    public final void g(float f, float cornerSize, ShapePath shapePath) {
        // Measured corner size scaled by f. The arc's bounding square below is twice this value on
        // each side.
        float diameter = cornerSize * f;
        shapePath.reset(diameter, 180.0f, 90.0f);
        float boundingDiameter = diameter * 2.0f;
        ArcOperation arcOperation = new ArcOperation(0.0f, 0.0f, boundingDiameter, boundingDiameter);
        arcOperation.startAngle = 180.0f;
        arcOperation.sweepAngle = 90.0f;
        shapePath.pathOperations.add(arcOperation);
        ArcEntry arcShadowOperation = new ArcEntry(arcOperation);
        shapePath.setAngle(180.0f);
        shapePath.operations.add(arcShadowOperation);
        shapePath.endAngle = 270.0f;
        // The end point sits on the 270° ray. With a value of 8 the box is 16 square, centred at
        // (8, 8) with radius 8, so the end lands near (8, 0).
        float midPoint = (0.0f + boundingDiameter) * 0.5f;
        float cornerRadius = (boundingDiameter - 0.0f) / 2.0f;
        double radians = Math.toRadians(270.0f);
        shapePath.endX = ((float) Math.cos(radians) * cornerRadius) + midPoint;
        shapePath.endY = ((float) Math.sin(radians) * cornerRadius) + midPoint;
    }
}
