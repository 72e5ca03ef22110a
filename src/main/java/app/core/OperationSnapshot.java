/*
 * The constructor stores both references without copying, so callers supply the copies.
 */
package app.core;

import android.graphics.Matrix;

import java.util.List;

/** The shadow records of one corner or edge with the matrix that placed them, both copies. */
public final class OperationSnapshot extends PathSnapshot {
    public final List<Object> operations;
    public final Matrix transform;

    public OperationSnapshot(List<Object> operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }
}
