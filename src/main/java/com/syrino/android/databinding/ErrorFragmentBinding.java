/*
 * Binds the error_fragment layout's RelativeLayout root and four required children to typed
 * fields. inflate builds the tree and calls bind, which looks the children up in a fixed order.
 * bind throws at the first child that is absent, naming it; otherwise it returns an instance whose
 * fields are all set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ErrorFragmentBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * The view inflated under action_button must be a CustomTextView, or the assignment in bind
     * fails with a ClassCastException; the link layout reads the same id as a ButtonView.
     */
    public final CustomTextView actionButton;

    public final ImageView attentionIcon;

    public final CustomTextView contentTextview;

    public final SpinnerView spinner;

    public ErrorFragmentBinding(RelativeLayout rootView, CustomTextView actionButton,
            ImageView attentionIcon, CustomTextView contentTextview, SpinnerView spinner) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.attentionIcon = attentionIcon;
        this.contentTextview = contentTextview;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and leaves the root detached, so the caller must add getRoot to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the returned
        // root as the inflated RelativeLayout, while the parent still supplies its layout params.
        View root = inflater.inflate(R.layout.error_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Checks run in the order action_button, attention_icon, content_textview, spinner. If
        // both attention_icon and spinner are absent, only attention_icon is reported, because the
        // first failure ends the search.
        missingId: {
            id = R.id.action_button;
            CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.attention_icon;
            ImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
            if (attentionIcon == null) {
                break missingId;
            }

            id = R.id.content_textview;
            CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
            if (contentTextview == null) {
                break missingId;
            }

            id = R.id.spinner;
            SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup succeeds.
            return new ErrorFragmentBinding((RelativeLayout) rootView, actionButton, attentionIcon,
                    contentTextview, spinner);
        }
        // Resolves the id left by the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
