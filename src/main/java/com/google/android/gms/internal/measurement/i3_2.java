package com.google.android.gms.internal.measurement;

import app.core.ShapePath;

/**
 * A corner treatment (the shapes' name for it): draws one corner into a ShapePath, in the corner's own
 * frame, from the corner size measured for the bounds. The base draws nothing.
 */
public class i3_2 {
    public void g(float interpolation, float cornerSize, ShapePath shapePath) {
    }
}
