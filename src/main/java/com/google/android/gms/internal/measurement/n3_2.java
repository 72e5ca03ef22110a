package com.google.android.gms.internal.measurement;

import app.core.CutCornerTreatment;
import app.core.MiscHelper;
import app.core.RoundedCornerTreatment;

/** The shapes' factory: the corner treatment of a corner family, and the default (straight) edge. */
public final class n3_2 {
    private n3_2() {
    }

    /** Family 1 is cut; 0 and any other value are rounded. */
    public static i3_2 b(int cornerFamily) {
        return cornerFamily == 1 ? new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    public static MiscHelper c() {
        return new MiscHelper(0);
    }
}
