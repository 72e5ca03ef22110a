package app.core;

import com.google.android.gms.internal.measurement.i3_2;

/** A corner cut by a straight line from (0, size) to (size, 0), size scaled by the interpolation. */
public final class CutCornerTreatment extends i3_2 {
    @Override
    public final void g(float f, float cornerSize, ShapePath shapePath) {
        float size = cornerSize * f;
        shapePath.reset(size, 180.0f, 90.0f);
        shapePath.lineTo(size, 0.0f);
    }
}
