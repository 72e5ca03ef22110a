/*
 * Builds a review dialog anchored to the bottom of the screen. onCreateView inflates the layout
 * and binds each child view by id. onStart stretches the window to full width at the bottom.
 * onViewCreated fills in any missing callbacks and gives every control a ReviewOptionClickListener
 * tagged with an action number. The listener reads binding and both callback fields back from this
 * fragment at click time, so later changes to those fields take effect. onDestroyView drops the
 * binding, and the fragment keeps no reference to the old view tree after that.
 */
package reviewdialog;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.DialogFragmentReviewBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import app.datastore.flow.DataStoreTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Review prompt shown full width at the bottom of the screen. The caller sets rateUsCallback and
 * writeCallback. binding is non-null only between onCreateView and onDestroyView.
 * A dialog re-created by the fragment manager has lost the caller's callbacks; it then opens the store
 * page and writes to support itself.
 */
public final class ReviewDialogFragment extends DialogFragment {
    public DialogFragmentReviewBinding binding;
    /**
     * A value assigned before onViewCreated is kept; one still null then gets the default below; a
     * value assigned later still takes effect, because the listener reads the field on each tap.
     */
    public Function0 rateUsCallback;
    public Function0 writeCallback;

    @Override
    public final int getTheme() {
        return R.style.DialogSlideAnim;
    }

    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // Full width, height to fit. This runs
            // after super.onStart, which shows the dialog, so the layout applies to the visible
            // window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // getDialog and getWindow are each null-checked again because either can be null, as when
        // the fragment is not being shown as a dialog. BOTTOM gravity pins the full-width window
        // to the lower edge.
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity activity = requireActivity();
        // The lambda captures the activity fetched above, so the store page opens from the
        // activity the view was created under.
        if (rateUsCallback == null) {
            rateUsCallback = () -> {
                StorePage.openStorePage(activity);
                return Unit.INSTANCE;
            };
        }
        if (writeCallback == null) {
            // Like the rate-us default, this default is built with the activity captured at view
            // creation.
            writeCallback = new DataStoreTask(7, activity);
        }
        DialogFragmentReviewBinding reviewDialogBinding = this.binding;
        // onCreateView returns only after binding is set, so this check holds when onViewCreated
        // follows it.
        Intrinsics.checkNotNull(reviewDialogBinding);
        ((TextView) reviewDialogBinding.yes).setOnClickListener(new ReviewOptionClickListener(this, 0));
        ((TextView) reviewDialogBinding.no).setOnClickListener(new ReviewOptionClickListener(this, 1));
        ((LinearLayoutCompat) reviewDialogBinding.rateUs).setOnClickListener(new ReviewOptionClickListener(this, 2));
        ((LinearLayoutCompat) reviewDialogBinding.write).setOnClickListener(new ReviewOptionClickListener(this, 3));
        ((ImageView) reviewDialogBinding.close).setOnClickListener(new ReviewOptionClickListener(this, 4));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_review, viewGroup, false);
        // i always holds the id of the lookup in progress, so a failed lookup leaves the missing
        // view's id in i. For example, if R.id.message is absent, the exception below names that
        // id.
        int i = R.id.close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.close);
        if (imageView != null) {
            i = R.id.image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.image);
            if (imageView2 != null) {
                i = R.id.message;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.message);
                if (textView != null) {
                    i = R.id.no;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.no);
                    if (textView2 != null) {
                        i = R.id.rateUs;
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.rateUs);
                        if (linearLayoutCompat != null) {
                            i = R.id.satisfiedAction;
                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.satisfiedAction);
                            if (linearLayoutCompat2 != null) {
                                i = R.id.write;
                                LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.write);
                                if (linearLayoutCompat3 != null) {
                                    i = R.id.yes;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.yes);
                                    if (textView3 != null) {
                                        // binding is assigned only once every child view is found.
                                        // The argument order must match the DialogFragmentReviewBinding
                                        // constructor.
                                        this.binding = new DialogFragmentReviewBinding((ConstraintLayout) inflate, imageView, imageView2, textView, textView2, linearLayoutCompat, linearLayoutCompat2, linearLayoutCompat3, textView3);
                                        ConstraintLayout constraintLayout = (ConstraintLayout) this.binding.root;
                                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
                                        return constraintLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, a tap routed to a listener for action 0 or 1 fails the binding null check
        // there.
        this.binding = null;
    }
}
