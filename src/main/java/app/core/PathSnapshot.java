package app.core;

/** A stored outline part of a shape. */
public abstract class PathSnapshot {
}
