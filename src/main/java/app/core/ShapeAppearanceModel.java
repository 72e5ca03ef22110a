/*
 * Holds a fixed set of four corner treatments, four corner sizes and four edge treatments that
 * describe a shape outline, built from defaults, from a ShapeAppearanceBuilder, or from theme
 * attributes. createFromAttributeSet reads the base and overlay style resources from a view's
 * attributes, then createFromAttributes layers them as themes and resolves each corner's family
 * and size, each falling back to a shared value. isRoundRect tells callers when the outline is a
 * plain rounded rectangle for given bounds, and withCornerSize copies the model with one absolute
 * size on every corner.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

/**
 * Instances are never modified after construction; a different shape needs a new model, as
 * withCornerSize builds.
 */
public final class ShapeAppearanceModel {
    /**
     * Each side of the outline has a treatment that draws its corner, a size resolved against the
     * bounds at draw time, and an edge treatment; a constructor sets all twelve once.
     */
    public final CornerTreatment bottomLeftCorner;
    public final CornerSize bottomLeftCornerSize;
    public final EdgeTreatment leftEdge;
    public final CornerTreatment bottomRightCorner;
    public final CornerSize bottomRightCornerSize;
    public final EdgeTreatment bottomEdge;
    public final CornerTreatment topLeftCorner;
    public final CornerSize topLeftCornerSize;
    public final EdgeTreatment topEdge;
    public final CornerTreatment topRightCorner;
    public final CornerSize topRightCornerSize;
    public final EdgeTreatment rightEdge;

    /**
     * Defaults are rounded treatments with absolute size 0, which gives a zero-radius arc at every
     * corner, and the default edge treatment on all four sides.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        this.leftEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
    }

    /**
     * Copies every slot from the builder with a cast, so each builder field must hold a value of
     * the matching type or a ClassCastException is thrown.
     */
    public ShapeAppearanceModel(ShapeAppearanceBuilder shapeAppearanceBuilder) {
        this.topLeftCorner = (CornerTreatment) shapeAppearanceBuilder.topLeftCorner;
        this.topRightCorner = (CornerTreatment) shapeAppearanceBuilder.topRightCorner;
        this.bottomRightCorner = (CornerTreatment) shapeAppearanceBuilder.bottomRightCorner;
        this.bottomLeftCorner = (CornerTreatment) shapeAppearanceBuilder.bottomLeftCorner;
        this.topLeftCornerSize = (CornerSize) shapeAppearanceBuilder.topLeftCornerSize;
        this.topRightCornerSize = (CornerSize) shapeAppearanceBuilder.topRightCornerSize;
        this.bottomRightCornerSize = (CornerSize) shapeAppearanceBuilder.bottomRightCornerSize;
        this.bottomLeftCornerSize = (CornerSize) shapeAppearanceBuilder.bottomLeftCornerSize;
        this.topEdge = (EdgeTreatment) shapeAppearanceBuilder.topEdge;
        this.rightEdge = (EdgeTreatment) shapeAppearanceBuilder.rightEdge;
        this.bottomEdge = (EdgeTreatment) shapeAppearanceBuilder.bottomEdge;
        this.leftEdge = (EdgeTreatment) shapeAppearanceBuilder.leftEdge;
    }

    /**
     * The overlay is wrapped over the base theme only when overlayResId is nonzero, so its
     * attributes take precedence over the base style's. absoluteCornerSize is the final fallback
     * when neither a shared nor a per-corner size is set. Edges are not read here and stay as the
     * builder was constructed.
     */
    public static ShapeAppearanceBuilder createFromAttributes(Context context, int themeResId, int overlayResId, AbsoluteCornerSize absoluteCornerSize) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
        if (overlayResId != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, overlayResId);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(Styleable.SHAPE_APPEARANCE);
        try {
            // Index 0 is the shared corner family, defaulting to 0; indices 1 to 4 each fall back
            // to it, so one attribute styles all corners and a per-corner attribute overrides only
            // its own corner.
            int cornerFamily = obtainStyledAttributes.getInt(0, 0);
            int topLeftFamily = obtainStyledAttributes.getInt(3, cornerFamily);
            int topRightFamily = obtainStyledAttributes.getInt(4, cornerFamily);
            int bottomRightFamily = obtainStyledAttributes.getInt(2, cornerFamily);
            int bottomLeftFamily = obtainStyledAttributes.getInt(1, cornerFamily);
            // Sizes cascade the same way: index 5 is the shared size, defaulting to
            // absoluteCornerSize, and indices 6 to 9 override one corner each. With a shared
            // dimension size and only index 8 set to a 50% fraction, the top-left corner gets a
            // relative 0.5 and the other three share the absolute pixel size.
            CornerSize cornerSize = getCornerSize(obtainStyledAttributes, 5, absoluteCornerSize);
            CornerSize topLeftCornerSize = getCornerSize(obtainStyledAttributes, 8, cornerSize);
            CornerSize topRightCornerSize = getCornerSize(obtainStyledAttributes, 9, cornerSize);
            CornerSize bottomRightCornerSize = getCornerSize(obtainStyledAttributes, 7, cornerSize);
            CornerSize bottomLeftCornerSize = getCornerSize(obtainStyledAttributes, 6, cornerSize);
            ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(1);
            // Each corner gets a fresh treatment built from its family, passed to
            // compatCornerTreatmentSize, and then its resolved size; the four blocks differ only
            // in which corner they fill.
            CornerTreatment topLeft = MaterialShapeUtils.createCornerTreatment(topLeftFamily);
            builder.topLeftCorner = topLeft;
            ShapeAppearanceBuilder.compatCornerTreatmentSize(topLeft);
            builder.topLeftCornerSize = topLeftCornerSize;
            CornerTreatment topRight = MaterialShapeUtils.createCornerTreatment(topRightFamily);
            builder.topRightCorner = topRight;
            ShapeAppearanceBuilder.compatCornerTreatmentSize(topRight);
            builder.topRightCornerSize = topRightCornerSize;
            CornerTreatment bottomRight = MaterialShapeUtils.createCornerTreatment(bottomRightFamily);
            builder.bottomRightCorner = bottomRight;
            ShapeAppearanceBuilder.compatCornerTreatmentSize(bottomRight);
            builder.bottomRightCornerSize = bottomRightCornerSize;
            CornerTreatment bottomLeft = MaterialShapeUtils.createCornerTreatment(bottomLeftFamily);
            builder.bottomLeftCorner = bottomLeft;
            ShapeAppearanceBuilder.compatCornerTreatmentSize(bottomLeft);
            builder.bottomLeftCornerSize = bottomLeftCornerSize;
            return builder;
        } finally {
            // Recycling in finally returns the array even when a read throws; the returned builder
            // holds only objects derived from it.
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Reads just the base and overlay style resource ids, a missing one giving 0, and recycles
     * that array before the theme-based read. Corner sizes fall back to absolute 0 when the styles
     * set none.
     */
    public static ShapeAppearanceBuilder createFromAttributeSet(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        AbsoluteCornerSize defaultCornerSize = new AbsoluteCornerSize(0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.SHAPE_APPEARANCE_ATTRS, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = obtainStyledAttributes.getResourceId(0, 0);
        int shapeAppearanceOverlayResId = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        return createFromAttributes(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    /**
     * A dimension is converted to
     * whole pixels for the current display. A fraction with base 1 becomes a ratio, so 50% gives
     * 0.5. A missing attribute or any other type returns the fallback unchanged.
     */
    public static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue == null) {
            return cornerSize;
        }
        int type = peekValue.type;
        if (type == TypedValue.TYPE_DIMENSION) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (type == TypedValue.TYPE_FRACTION) {
            return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
        }
        return cornerSize;
    }

    /**
     * True only when all three conditions hold. All four edges must be exactly EdgeTreatment, since a
     * subclass fails the getClass comparison. All four sizes must measure equal for this rect by
     * exact float comparison. All four treatments must be RoundedCornerTreatment. Relative sizes
     * are measured against rectF, so the result can change with the bounds.
     */
    public final boolean isRoundRect(RectF rectF) {
        boolean sameCornerSizes;
        boolean roundedCorners;
        boolean defaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class)
                && this.rightEdge.getClass().equals(EdgeTreatment.class)
                && this.topEdge.getClass().equals(EdgeTreatment.class)
                && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        // The top-left size is the reference the other three must equal.
        float measure = this.topLeftCornerSize.getCornerSize(rectF);
        if (this.topRightCornerSize.getCornerSize(rectF) == measure && this.bottomLeftCornerSize.getCornerSize(rectF) == measure && this.bottomRightCornerSize.getCornerSize(rectF) == measure) {
            sameCornerSizes = true;
        } else {
            sameCornerSizes = false;
        }
        if ((this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment)) {
            roundedCorners = true;
        } else {
            roundedCorners = false;
        }
        // All three flags are computed before this test, so every corner size is measured even
        // when an edge or treatment already rules the rect out.
        if (!sameCornerSizes || !defaultEdges || !roundedCorners) {
            return false;
        }
        return true;
    }

    /**
     * Keeps this model's treatments and edges through the builder copy and replaces all four sizes
     * with absolute f, so f = 12 makes every corner 12 and discards any relative sizes.
     */
    public final ShapeAppearanceModel withCornerSize(float f) {
        ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(this);
        builder.topLeftCornerSize = new AbsoluteCornerSize(f);
        builder.topRightCornerSize = new AbsoluteCornerSize(f);
        builder.bottomRightCornerSize = new AbsoluteCornerSize(f);
        builder.bottomLeftCornerSize = new AbsoluteCornerSize(f);
        return new ShapeAppearanceModel(builder);
    }
}
