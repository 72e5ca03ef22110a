package builder;

import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.material.shape.AbsoluteCornerSize;

import app.core.ShapeAppearanceModel;

/** The mutable side of a ShapeAppearanceModel: four corners, four corner sizes and four edges. */
public final class ShapeAppearanceBuilder {
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    public Object topLeftEdge;
    public Object topRightEdge;
    public Object bottomRightEdge;
    public Object bottomLeftEdge;

    /** Rounded corners of 0 px and straight edges; kind is the caller's tag and changes nothing. */
    public ShapeAppearanceBuilder(int kind) {
        this.topLeftCorner = n3_2.b(0);
        this.topRightCorner = n3_2.b(0);
        this.bottomRightCorner = n3_2.b(0);
        this.bottomLeftCorner = n3_2.b(0);
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topLeftEdge = n3_2.c();
        this.topRightEdge = n3_2.c();
        this.bottomRightEdge = n3_2.c();
        this.bottomLeftEdge = n3_2.c();
    }

    public ShapeAppearanceBuilder(ShapeAppearanceModel model) {
        this.topLeftCorner = model.topLeftCorner;
        this.topRightCorner = model.topRightCorner;
        this.bottomRightCorner = model.bottomRightCorner;
        this.bottomLeftCorner = model.bottomLeftCorner;
        this.topLeftCornerSize = model.topLeftCornerSize;
        this.topRightCornerSize = model.topRightCornerSize;
        this.bottomRightCornerSize = model.bottomRightCornerSize;
        this.bottomLeftCornerSize = model.bottomLeftCornerSize;
        this.topLeftEdge = model.topLeftEdge;
        this.topRightEdge = model.topRightEdge;
        this.bottomRightEdge = model.bottomRightEdge;
        this.bottomLeftEdge = model.bottomLeftEdge;
    }

    /**
     * Called for each corner set from attributes. The treatments here carry no size of their own
     * (the size is the corner's CornerSize), so there is nothing to carry over.
     */
    public static void attachCorner(i3_2 corner) {
    }
}
