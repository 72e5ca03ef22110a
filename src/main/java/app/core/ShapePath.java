/*
 * Records one corner or edge as drawn steps plus a parallel shadow list. reset starts over, each
 * lineTo appends a LineOperation to both lists, preceded in the shadow list by a connecting arc
 * when the direction turns; applyToPath replays only the drawn steps.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one corner or edge as a list of path operations, plus the shadow records
 * (shadowCompatOperations) with their angles: currentShadowAngle is the angle the shadow has reached,
 * endShadowAngle the one it must end at.
 */
public final class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float endShadowAngle;
    public float currentShadowAngle;
    public final List<PathOperation> pathOperations = new ArrayList<>();
    public final List<Object> shadowCompatOperations = new ArrayList<>();

    /** Starts over at (0, y), the shadow at shadowStartAngle and due to end at shadowStartAngle + shadowSweepAngle. */
    public void reset(float y, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = 0.0f;
        this.startY = y;
        this.endX = 0.0f;
        this.endY = y;
        this.currentShadowAngle = shadowStartAngle;
        // A start of 300 with sweep 90 ends at 30.
        this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        this.pathOperations.clear();
        this.shadowCompatOperations.clear();
    }

    public void lineTo(float x, float y) {
        LineOperation line = new LineOperation(x, y);
        this.pathOperations.add(line);
        // The shadow of a line faces 270 degrees from the line's direction.
        float angle = ((float) Math.toDegrees(Math.atan((y - this.endY) / (x - this.endX)))) + 270.0f;
        addConnectingShadowIfNecessary(angle);
        this.shadowCompatOperations.add(line);
        this.currentShadowAngle = angle;
        this.endX = x;
        this.endY = y;
    }

    /**
     * Joins the shadow from currentShadowAngle to angle with an arc at the end point, when the turn is
     * 180 degrees or less.
     */
    public void addConnectingShadowIfNecessary(float angle) {
        if (this.currentShadowAngle == angle) {
            return;
        }
        // Normalized into [0, 360): 180 to 225 gives 45 and adds an arc; 225 to 180 gives 315,
        // skipped, leaving currentShadowAngle unchanged.
        float sweep = ((angle - this.currentShadowAngle) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        // A zero-size oval at the end point, so the arc marks only the turn there.
        ArcOperation arc = new ArcOperation(this.endX, this.endY, this.endX, this.endY);
        arc.startAngle = this.currentShadowAngle;
        arc.sweepAngle = sweep;
        this.shadowCompatOperations.add(new ArcShadowOperation(arc));
        this.currentShadowAngle = angle;
    }

    public void applyToPath(Matrix transform, Path path) {
        for (int i = 0; i < this.pathOperations.size(); i++) {
            this.pathOperations.get(i).applyToPath(transform, path);
        }
    }
}
