/*
 * Collects the twelve parts of a shape before a ShapeAppearanceModel is made from them: a
 * treatment and a size per corner and a treatment per edge. One constructor starts from zero-size
 * rounded corners, the other from an existing model's parts.
 */
package app.core;

import com.google.android.material.shape.AbsoluteCornerSize;

/** The mutable side of a ShapeAppearanceModel: four corners, four corner sizes and four edges. */
public final class ShapeAppearanceBuilder {
    /**
     * Typed Object, so any treatment instance can be assigned; the constructors put
     * CornerTreatment objects here.
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    /**
     * Per-corner sizes; the first constructor starts each at an AbsoluteCornerSize of 0 pixels.
     */
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    /** Rounded corners of 0 px and straight edges; kind is the caller's tag and changes nothing. */
    public ShapeAppearanceBuilder(int kind) {
        // Family 0 selects RoundedCornerTreatment in MaterialShapeUtils, and each corner gets its
        // own instance.
        this.topLeftCorner = MaterialShapeUtils.createCornerTreatment(0);
        this.topRightCorner = MaterialShapeUtils.createCornerTreatment(0);
        this.bottomRightCorner = MaterialShapeUtils.createCornerTreatment(0);
        this.bottomLeftCorner = MaterialShapeUtils.createCornerTreatment(0);
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        // Each edge likewise gets its own default EdgeTreatment.
        this.topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.leftEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
    }

    public ShapeAppearanceBuilder(ShapeAppearanceModel model) {
        // Plain reference copies: builder and model share every treatment and size object until a
        // field here is replaced.
        this.topLeftCorner = model.topLeftCorner;
        this.topRightCorner = model.topRightCorner;
        this.bottomRightCorner = model.bottomRightCorner;
        this.bottomLeftCorner = model.bottomLeftCorner;
        this.topLeftCornerSize = model.topLeftCornerSize;
        this.topRightCornerSize = model.topRightCornerSize;
        this.bottomRightCornerSize = model.bottomRightCornerSize;
        this.bottomLeftCornerSize = model.bottomLeftCornerSize;
        this.topEdge = model.topEdge;
        this.rightEdge = model.rightEdge;
        this.bottomEdge = model.bottomEdge;
        this.leftEdge = model.leftEdge;
    }

    /**
     * Called for each corner set from attributes. The treatments here carry no size of their own
     * (the size is the corner's CornerSize), so there is nothing to carry over.
     */
    public static void compatCornerTreatmentSize(CornerTreatment corner) {
    }
}
