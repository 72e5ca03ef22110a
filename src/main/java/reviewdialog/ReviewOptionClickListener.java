/*
 * Handles taps on the review dialog by reading everything from the fragment when the tap happens.
 * Actions 0 and 1 rewrite the image, message and panel visibility through fragment.binding.
 * Actions 2 and 3 dismiss and then read the fragment's callback fields. The listener caches
 * nothing, so callbacks replaced after the listeners were attached still run. A tap handled after
 * onDestroyView fails because the binding is null by then.
 */
package reviewdialog;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.DialogFragmentReviewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

/**
 * One listener class serves all five dialog controls, and action picks the behaviour. 0 and 1
 * swap the first prompt for the rate-us or the write panel. 2 and 3 dismiss, then run the matching
 * callback. Any other value only dismisses.
 */
public final class ReviewOptionClickListener implements View.OnClickListener {
    /**
     * No range check: any value other than 0 to 3, such as 4 for the close icon, reaches the
     * default case.
     */
    public final int action;
    public final ReviewDialogFragment fragment;

    public ReviewOptionClickListener(ReviewDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // This check throws if fragment is null; it is repeated in each case because every
                // branch uses fragment.
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                DialogFragmentReviewBinding reviewDialogBinding = this.fragment.binding;
                // binding is null once onDestroyView has run, so this throws NullPointerException
                // instead of touching stale views.
                Intrinsics.checkNotNull(reviewDialogBinding);
                ((ImageView) reviewDialogBinding.image).setImageResource(R.mipmap.ic_review_rate_us);
                ((TextView) reviewDialogBinding.message).setText(this.fragment.requireContext().getString(R.string.dialog_rate_us_message));
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) reviewDialogBinding.satisfiedAction;
                Intrinsics.checkNotNullExpressionValue(linearLayoutCompat, "binding.satisfiedAction");
                // Hiding satisfiedAction leaves only the
                // chosen follow-up panel showing.
                linearLayoutCompat.setVisibility(View.GONE);
                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) reviewDialogBinding.rateUs;
                Intrinsics.checkNotNullExpressionValue(linearLayoutCompat2, "binding.rateUs");
                // The image and message were already switched to the rate-us variants above, so
                // the visible prompt and panel match.
                linearLayoutCompat2.setVisibility(View.VISIBLE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                DialogFragmentReviewBinding reviewDialogBinding2 = this.fragment.binding;
                Intrinsics.checkNotNull(reviewDialogBinding2);
                ((ImageView) reviewDialogBinding2.image).setImageResource(R.mipmap.ic_review_write);
                ((TextView) reviewDialogBinding2.message).setText(this.fragment.requireContext().getString(R.string.dialog_write_message));
                LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) reviewDialogBinding2.satisfiedAction;
                Intrinsics.checkNotNullExpressionValue(linearLayoutCompat3, "binding.satisfiedAction");
                linearLayoutCompat3.setVisibility(View.GONE);
                LinearLayoutCompat linearLayoutCompat4 = (LinearLayoutCompat) reviewDialogBinding2.write;
                Intrinsics.checkNotNullExpressionValue(linearLayoutCompat4, "binding.write");
                linearLayoutCompat4.setVisibility(View.VISIBLE);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // dismiss comes before the callback, so the dialog is dismissed whether or not a
                // callback is set.
                this.fragment.dismiss();
                Function0 callback = this.fragment.rateUsCallback;
                // A null callback leaves the tap as a plain dismiss.
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            case 3:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.dismiss();
                Function0 callback2 = this.fragment.writeCallback;
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Covers the close icon and any unexpected action value alike.
                this.fragment.dismiss();
                return;
        }
    }
}
