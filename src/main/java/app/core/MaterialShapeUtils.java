/*
 * Creates the corner and edge treatments a new ShapeAppearanceBuilder starts from; every call
 * returns a fresh object, so corners and edges never share one.
 */
package app.core;

import com.google.android.material.shape.EdgeTreatment;

/** The corner treatment of a corner family, and the default (straight) edge. */
public final class MaterialShapeUtils {
    private MaterialShapeUtils() {
    }

    /** Family 1 is cut; 0 and any other value are rounded. */
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
