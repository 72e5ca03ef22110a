/*
 * Carries a single state reference, fixed at construction and never replaced.
 */
package app.core;

/** What a path is built for: its state (an app.core.ShapeState) receives the corner and edge snapshots. */
public final class ShapeOwner {
    public final Object state;

    public ShapeOwner(Object state) {
        this.state = state;
    }
}
