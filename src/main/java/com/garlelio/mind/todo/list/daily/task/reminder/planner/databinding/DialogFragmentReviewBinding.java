/*
 * Holds the review dialog's views as typed fields. There is no bind method, so the caller passes
 * every view to the constructor, which only stores them; getRoot returns the top ConstraintLayout.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of dialog_fragment_review that ReviewDialogFragment binds in onCreateView.
 */
public final class DialogFragmentReviewBinding implements ViewBinding {
    /**
     * Named root rather than rootView; getRoot returns it.
     */
    public final ConstraintLayout root;
    public final ImageView close;
    public final ImageView image;
    public final TextView message;
    public final TextView no;
    public final LinearLayoutCompat rateUs;
    public final LinearLayoutCompat satisfiedAction;
    public final LinearLayoutCompat write;
    public final TextView yes;

    /**
     * Parameters follow field order. The three LinearLayoutCompat arguments and the three TextView
     * arguments share types, so a swap compiles silently.
     */
    public DialogFragmentReviewBinding(ConstraintLayout root, ImageView close, ImageView image, TextView message, TextView no,
            LinearLayoutCompat rateUs, LinearLayoutCompat satisfiedAction, LinearLayoutCompat write, TextView yes) {
        this.root = root;
        this.close = close;
        this.image = image;
        this.message = message;
        this.no = no;
        this.rateUs = rateUs;
        this.satisfiedAction = satisfiedAction;
        this.write = write;
        this.yes = yes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
