/*
 * Holds one connecting arc as an entry of ShapePath's shadow list.
 */
package app.core;

/** The shadow record of an arc: the arc it follows. */
public final class ArcShadowOperation {
    public final ArcOperation arc;

    public ArcShadowOperation(ArcOperation arc) {
        this.arc = arc;
    }
}
