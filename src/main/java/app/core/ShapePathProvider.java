/*
 * Builds the outline of a ShapeAppearanceModel inside given bounds into a caller's Path. A first
 * pass asks each corner treatment for its local path and builds two matrices per corner: one that
 * places the corner at its rect corner, and one that starts the following edge at the corner's
 * mapped end. A second pass walks the corners clockwise from top-right, appending each corner and
 * then a straight edge to the next, and stores shadow snapshots in the ShapeOwner's state when one
 * is given. Edges that overlap a corner are gathered in a separate path and unioned in at the end.
 * Scratch paths, arrays and matrices are fields reused on every call, so calls must not overlap.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.EdgeTreatment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Objects;

public final class ShapePathProvider {
    public final boolean intersectionEnabled;
    /**
     * Indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left here and in the other
     * per-corner arrays; edge i runs from corner i to corner (i + 1) % 4.
     */
    public final Matrix[] cornerMatrices = new Matrix[4];
    public final Matrix[] edgeMatrices = new Matrix[4];
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    public final Path overlapPath = new Path();
    public final ShapePath shapePath = new ShapePath();
    public final float[] tempFloats = new float[2];
    public final float[] tempEdgeFloats = new float[2];
    public final Path currentEdgePath = new Path();
    public final Path intersectPath = new Path();

    /**
     * Allocates the four corner paths and matrices once; intersectionEnabled is fixed to true
     * here, so every edge is tested against its neighbouring corners.
     */
    public ShapePathProvider() {
        intersectionEnabled = true;
        for (int index = 0; index < 4; index++) {
            cornerPaths[index] = new ShapePath();
            cornerMatrices[index] = new Matrix();
            edgeMatrices[index] = new Matrix();
        }
    }

    public final void calculatePath(ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF rectF, ShapeOwner shapeOwner, Path path) {
        ShapePath shapePath;
        CornerSize cornerSize;
        CornerTreatment cornerTreatment;
        float x;
        float y;
        EdgeTreatment edgeTreatment;
        ShapeOwner shapeOwner2 = shapeOwner;
        // The caller's path is cleared first, and overlapPath holds the bounds rectangle used to
        // cut overlapping edges.
        path.rewind();
        Path edgePath = this.edgePath;
        edgePath.rewind();
        Path overlapPath = this.overlapPath;
        overlapPath.rewind();
        overlapPath.addRect(rectF, Path.Direction.CW);
        int index = 0;
        while (true) {
            shapePath = this.shapePath;
            if (index >= 4) {
                break;
            }
            // The chained tests map index to corner: 1 bottom-right, 2 bottom-left, 3 top-left,
            // anything else (0) top-right.
            if (index == 1) {
                cornerSize = shapeAppearanceModel.bottomRightCornerSize;
            } else if (index != 2) {
                cornerSize = index != 3 ? shapeAppearanceModel.topRightCornerSize : shapeAppearanceModel.topLeftCornerSize;
            } else {
                cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            }
            if (index == 1) {
                cornerTreatment = shapeAppearanceModel.bottomRightCorner;
            } else if (index == 2) {
                cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
            } else if (index != 3) {
                cornerTreatment = shapeAppearanceModel.topRightCorner;
            } else {
                cornerTreatment = shapeAppearanceModel.topLeftCorner;
            }
            ShapePath cornerShapePath = this.cornerPaths[index];
            // Throws NullPointerException for a missing treatment before any path is drawn.
            cornerTreatment.getClass();
            cornerTreatment.getCornerPath(interpolation, cornerSize.getCornerSize(rectF), cornerShapePath);
            int nextIndex = index + 1;
            // Rotation is 90, 180, 270 and 0 degrees for corners 0 to 3. For a rounded corner of
            // radius 8 at the top-right of a rect with right 100 and top 0, rotating the local end
            // (8, 0) by 90 gives (0, 8), and the translation places it at (100, 8) on the right
            // side.
            int rotation = (nextIndex % 4) * 90;
            Matrix[] cornerMatrices = this.cornerMatrices;
            cornerMatrices[index].reset();
            PointF pointF = this.tempPoint;
            if (index == 1) {
                x = rectF.right;
                y = rectF.bottom;
            } else if (index == 2) {
                x = rectF.left;
                y = rectF.bottom;
            } else {
                if (index == 3) {
                    x = rectF.left;
                } else {
                    x = rectF.right;
                }
                y = rectF.top;
            }
            pointF.set(x, y);
            cornerMatrices[index].setTranslate(pointF.x, pointF.y);
            cornerMatrices[index].preRotate((float) rotation);
            ShapePath cornerEnd = this.cornerPaths[index];
            float[] points = this.tempFloats;
            points[0] = cornerEnd.endX;
            points[1] = cornerEnd.endY;
            cornerMatrices[index].mapPoints(points);
            // The edge matrix starts at the corner's mapped end and shares its rotation, so the
            // edge's local x axis points along the rect side toward the next corner; for corner 0
            // it runs down from (100, 8).
            Matrix[] edgeMatrices = this.edgeMatrices;
            edgeMatrices[index].reset();
            edgeMatrices[index].setTranslate(points[0], points[1]);
            edgeMatrices[index].preRotate((float) rotation);
            index = nextIndex;
        }
        int cornerIndex = 0;
        while (cornerIndex < 4) {
            ShapePath startCorner = this.cornerPaths[cornerIndex];
            float[] startPoints = this.tempFloats;
            startPoints[0] = startCorner.startX;
            startPoints[1] = startCorner.startY;
            this.cornerMatrices[cornerIndex].mapPoints(startPoints);
            // Only the first corner starts a subpath; each later corner joins the path's current
            // point to its own start with a straight line.
            if (cornerIndex == 0) {
                path.moveTo(startPoints[0], startPoints[1]);
            } else {
                path.lineTo(startPoints[0], startPoints[1]);
            }
            this.cornerPaths[cornerIndex].applyToPath(this.cornerMatrices[cornerIndex], path);
            if (shapeOwner2 != null) {
                ShapePath cornerShapePath = this.cornerPaths[cornerIndex];
                Matrix cornerMatrix = this.cornerMatrices[cornerIndex];
                // Corner i uses bit i and snapshot slot i; the list and matrix are copied so the
                // next call's resets do not change the stored snapshot.
                BitSet bitSet = ((ShapeState) shapeOwner2.state).incompatibleShadowOps;
                Objects.requireNonNull(cornerShapePath);
                bitSet.set(cornerIndex, false);
                PathSnapshot[] cornerSnapshots = ((ShapeState) shapeOwner2.state).cornerSnapshots;
                cornerShapePath.addConnectingShadowIfNecessary(cornerShapePath.endShadowAngle);
                cornerSnapshots[cornerIndex] = new OperationSnapshot(new ArrayList<>(cornerShapePath.shadowCompatOperations), new Matrix(cornerMatrix));
            }
            int next = cornerIndex + 1;
            int nextIndex = next % 4;
            float[] endPoints = this.tempFloats;
            endPoints[0] = this.cornerPaths[cornerIndex].endX;
            endPoints[1] = this.cornerPaths[cornerIndex].endY;
            this.cornerMatrices[cornerIndex].mapPoints(endPoints);
            float[] nextPoints = this.tempEdgeFloats;
            nextPoints[0] = this.cornerPaths[nextIndex].startX;
            nextPoints[1] = this.cornerPaths[nextIndex].startY;
            this.cornerMatrices[nextIndex].mapPoints(nextPoints);
            float endX = endPoints[0];
            float nextX = nextPoints[0];
            float endY = endPoints[1];
            float nextY = nextPoints[1];
            // Edge length is the gap between this corner's mapped end and the next corner's mapped
            // start, less 0.001 and never below 0, so corners that meet or overlap give a
            // zero-length edge.
            float edgeLength = Math.max(((float) Math.hypot(endX - nextX, endY - nextY)) - 0.001f, 0.0f);
            endPoints[0] = this.cornerPaths[cornerIndex].endX;
            endPoints[1] = this.cornerPaths[cornerIndex].endY;
            this.cornerMatrices[cornerIndex].mapPoints(endPoints);
            // Distance of the edge from the centre; the straight edge below does not use it.
            float edgeCenter;
            if (cornerIndex == 1 || cornerIndex == 3) {
                edgeCenter = Math.abs(rectF.centerX() - endPoints[0]);
            } else {
                edgeCenter = Math.abs(rectF.centerY() - endPoints[1]);
            }
            shapePath.reset(0.0f, 270.0f, 0.0f);
            // Edge i follows corner i: 0 right, 1 bottom, 2 left, 3 top. The treatment is only
            // null-checked; every edge is drawn as a straight line.
            if (cornerIndex == 1) {
                edgeTreatment = shapeAppearanceModel.bottomEdge;
            } else if (cornerIndex == 2) {
                edgeTreatment = shapeAppearanceModel.leftEdge;
            } else if (cornerIndex != 3) {
                edgeTreatment = shapeAppearanceModel.rightEdge;
            } else {
                edgeTreatment = shapeAppearanceModel.topEdge;
            }
            Objects.requireNonNull(edgeTreatment);
            shapePath.lineTo(edgeLength, 0.0f);
            Path edge = this.currentEdgePath;
            edge.reset();
            shapePath.applyToPath(this.edgeMatrices[cornerIndex], edge);
            // An edge whose line overlaps either neighbouring corner goes into edgePath as its own
            // subpath for the final union; otherwise it extends the main path directly.
            if (this.intersectionEnabled && (intersectsCorner(edge, cornerIndex) || intersectsCorner(edge, nextIndex))) {
                edge.op(edge, overlapPath, Path.Op.DIFFERENCE);
                float[] edgeStart = this.tempFloats;
                edgeStart[0] = shapePath.startX;
                edgeStart[1] = shapePath.startY;
                this.edgeMatrices[cornerIndex].mapPoints(edgeStart);
                edgePath.moveTo(edgeStart[0], edgeStart[1]);
                shapePath.applyToPath(this.edgeMatrices[cornerIndex], edgePath);
            } else {
                shapePath.applyToPath(this.edgeMatrices[cornerIndex], path);
            }
            // Edges use bits 4 to 7 and their own snapshot array, copied as for the corners.
            if (shapeOwner2 != null) {
                Matrix edgeMatrix = this.edgeMatrices[cornerIndex];
                ((ShapeState) shapeOwner2.state).incompatibleShadowOps.set(cornerIndex + 4, false);
                PathSnapshot[] edgeSnapshots = ((ShapeState) shapeOwner2.state).edgeSnapshots;
                shapePath.addConnectingShadowIfNecessary(shapePath.endShadowAngle);
                edgeSnapshots[cornerIndex] = new OperationSnapshot(new ArrayList<>(shapePath.shadowCompatOperations), new Matrix(edgeMatrix));
            }
            cornerIndex = next;
        }
        // The union with edgePath runs only when some edge was routed there.
        path.close();
        edgePath.close();
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * Replaces the given path with its intersection with the placed path of corner index and
     * reports whether that intersection has non-empty bounds. Only the bounds computed after the
     * intersection decide the result.
     */
    public final boolean intersectsCorner(Path path, int index) {
        Path cornerShape = this.intersectPath;
        cornerShape.reset();
        this.cornerPaths[index].applyToPath(this.cornerMatrices[index], cornerShape);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        cornerShape.computeBounds(rectF, true);
        path.op(cornerShape, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }
}
