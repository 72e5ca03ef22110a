package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of one corner or edge as a list of path operations, plus the shadow records
 * (operations) with their angles: endAngle is the angle the shadow has reached, startAngle the one
 * it must end at.
 */
public final class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startAngle;
    public float endAngle;
    public final List<PathOperation> pathOperations = new ArrayList<>();
    public final List<Object> operations = new ArrayList<>();

    /** Starts over at (0, y), the shadow at startAngle and due to end at startAngle + sweep. */
    public void reset(float y, float startAngle, float sweep) {
        this.startX = 0.0f;
        this.startY = y;
        this.endX = 0.0f;
        this.endY = y;
        this.endAngle = startAngle;
        this.startAngle = (startAngle + sweep) % 360.0f;
        this.pathOperations.clear();
        this.operations.clear();
    }

    public void lineTo(float x, float y) {
        LineOperation line = new LineOperation(x, y);
        this.pathOperations.add(line);
        // The shadow of a line faces 270 degrees from the line's direction.
        float angle = ((float) Math.toDegrees(Math.atan((y - this.endY) / (x - this.endX)))) + 270.0f;
        setAngle(angle);
        this.operations.add(line);
        this.endAngle = angle;
        this.endX = x;
        this.endY = y;
    }

    /** Joins the shadow from endAngle to angle with an arc at the end point, when the turn is 180 degrees or less. */
    public void setAngle(float angle) {
        if (this.endAngle == angle) {
            return;
        }
        float sweep = ((angle - this.endAngle) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        ArcOperation arc = new ArcOperation(this.endX, this.endY, this.endX, this.endY);
        arc.startAngle = this.endAngle;
        arc.sweepAngle = sweep;
        this.operations.add(new ArcEntry(arc));
        this.endAngle = angle;
    }

    public void applyToPath(Matrix transform, Path path) {
        for (int i = 0; i < this.pathOperations.size(); i++) {
            this.pathOperations.get(i).applyToPath(transform, path);
        }
    }
}
