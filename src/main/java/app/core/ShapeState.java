/*
 * Slots start null and every flag starts clear until a corner or edge path is built and stored.
 */
package app.core;

import java.util.BitSet;

/**
 * The shadow side of a shape: a snapshot per corner and per edge, and for each of the eight whether its shadow
 * operations are incompatible with the compat shadow (cleared as each snapshot is stored).
 */
public final class ShapeState {
    public final BitSet incompatibleShadowOps = new BitSet(8);
    public final PathSnapshot[] cornerSnapshots = new PathSnapshot[4];
    public final PathSnapshot[] edgeSnapshots = new PathSnapshot[4];
}
