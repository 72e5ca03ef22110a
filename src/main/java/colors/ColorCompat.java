package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The colour lookup the settings page calls by this name, handed on to ContextCompat.
 */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
