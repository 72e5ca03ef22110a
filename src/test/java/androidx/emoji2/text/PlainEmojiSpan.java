/*
 * Lives in the emoji2 package only to reach that constructor. It builds metadata from the default
 * typeface at index 0, and draw does nothing. Tests can therefore place and delete emoji spans
 * without rendering them.
 */
package androidx.emoji2.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** Test fixture: an EmojiSpan without an emoji font (EmojiSpan's constructor is package-private in emoji2). */
public final class PlainEmojiSpan extends EmojiSpan {
    public PlainEmojiSpan() {
        super(new EmojiMetadata(MetadataRepo.create(Typeface.DEFAULT), 0));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }
}
