package app.ui.click;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.CalendarSelectorToggle;
import com.google.android.material.datepicker.MaterialCalendar;

// Shared click listener; kind selects which target type is handled
public final class ClickDelegate implements View.OnClickListener {
  public final int kind;

  public final Object target;

  /**
   * target must match kind: 0 takes ButtonPanelController, 1 takes Toolbar, and any other value
   * takes the picker type. A mismatch fails at the cast.
   */
  public ClickDelegate(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        ButtonPanelController controller = (ButtonPanelController) this.target;
        // Posts message 1 with the dialog to the controller's handler rather than acting directly.
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
        return;
      }
      case 1: {
        Toolbar toolbar = (Toolbar) this.target;
        // Collapses the expanded action view, if there is one.
        toolbar.collapseActionView();
        return;
      }
      default: {
        MaterialCalendar<?> picker = (MaterialCalendar<?>) this.target;
        // Only modes 1 and 2 are swapped. Any other value leaves the picker unchanged.
        // Toggle between the two selector modes
        CalendarSelectorToggle.toggle(picker);
      }
    }
  }
}
