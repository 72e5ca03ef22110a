/*
 * Groups a dialog with its buttons and a handler tied to the main looper. A dismiss message sent
 * from any thread therefore runs on the UI thread, once the current work, such as a click
 * callback, has returned.
 */
package app.ui.click;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

/**
 * The button panel of a dialog: its three buttons, and a main-thread handler that dismisses the
 * dialog on message 1 (after the click has returned).
 */
public final class ButtonPanelController {
    public final DialogInterface dialog;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Only what 1 is acted on, and its obj must be the DialogInterface to dismiss; other
            // messages are dropped.
            if (message.what == 1) {
                ((DialogInterface) message.obj).dismiss();
            }
        }
    };

    public ButtonPanelController(DialogInterface dialog, Button primaryButton, Button secondaryButton, Button tertiaryButton) {
        this.dialog = dialog;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
}
