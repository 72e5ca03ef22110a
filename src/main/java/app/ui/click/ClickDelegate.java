package app.ui.click;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.z3_2;

import com.google.android.material.datepicker.l_2;

import menu.CollapsibleMenuItem;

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
        Button primaryButton = controller.primaryButton;
        Button secondaryButton = controller.secondaryButton;
        Button tertiaryButton = controller.tertiaryButton;
        // Posts message 1 with the dialog to the controller's handler rather than acting directly.
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
        return;
      }
      case 1: {
        Toolbar toolbar = (Toolbar) this.target;
        z3_2 actionMenuView = toolbar.W;
        CollapsibleMenuItem actionMenuPresenter = null;
        // Either link may be null, and a missing one makes the click a no-op.
        if (actionMenuView != null) {
          actionMenuPresenter = actionMenuView.l;
        }
        if (actionMenuPresenter != null) {
          actionMenuPresenter.collapseActionView();
        }
        return;
      }
      default: {
        l_2 picker = (l_2) this.target;
        // Only modes 1 and 2 are swapped. Any other value leaves the picker unchanged.
        int selectorMode = picker.j0;
        // Toggle between the two selector modes
        if (selectorMode == 2) {
          picker.P(1);
        } else if (selectorMode == 1) {
          picker.P(2);
        }
      }
    }
  }
}
