package app.core;

/** The shadow record of an arc: the arc it follows. */
public final class ArcEntry {
    public final ArcOperation arc;

    public ArcEntry(ArcOperation arc) {
        this.arc = arc;
    }
}
