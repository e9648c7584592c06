/*
 * Binds the views of the embedded_space_link_view_layout resource to typed fields, so callers
 * reach each child without their own lookups. Both inflate overloads build the view tree and hand
 * it to bind. bind finds the eight required children by id in a fixed order and stops at the first
 * one that is absent. Only when all eight are found does it cast the root to ConstraintLayout and
 * pass everything to the constructor, so every instance bind returns has no null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

public final class EmbeddedSpaceLinkViewLayoutBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, kept with its concrete ConstraintLayout type; getRoot
     * returns it.
     */
    public final ConstraintLayout rootView;

    public final ButtonView actionButton;

    public final AvatarView linkAvatar;

    public final View linkBorderBg;

    public final LinearLayout linkContent;

    public final CustomTextView linkDescription;

    public final IconView linkRemoveButton;

    public final ThumbnailView linkThumbnail;

    public final CustomTextView linkTitle;

    /**
     * Arguments are matched by position and several share a type, so swapping two, such as
     * linkDescription and linkTitle, still compiles but binds the wrong views; bind passes them in
     * field order.
     */
    public EmbeddedSpaceLinkViewLayoutBinding(ConstraintLayout rootView, ButtonView actionButton,
            AvatarView linkAvatar, View linkBorderBg, LinearLayout linkContent,
            CustomTextView linkDescription, IconView linkRemoveButton, ThumbnailView linkThumbnail,
            CustomTextView linkTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.linkAvatar = linkAvatar;
        this.linkBorderBg = linkBorderBg;
        this.linkContent = linkContent;
        this.linkDescription = linkDescription;
        this.linkRemoveButton = linkRemoveButton;
        this.linkThumbnail = linkThumbnail;
        this.linkTitle = linkTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmbeddedSpaceLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, and the root
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmbeddedSpaceLinkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive the root's layout params. Attaching
        // is left false here and done below, so the view handed to bind is always the inflated
        // root and never the parent.
        View root = inflater.inflate(R.layout.embedded_space_link_view_layout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmbeddedSpaceLinkViewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A lookup that finds nothing breaks out of this labeled block and skips the return, so
        // reaching the code after the block always means id holds the first missing view.
        missingId: {
            id = R.id.action_button;
            ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.link_avatar;
            AvatarView linkAvatar = ViewBindings.findChildViewById(rootView, id);
            if (linkAvatar == null) {
                break missingId;
            }

            id = R.id.link_border_bg;
            View linkBorderBg = ViewBindings.findChildViewById(rootView, id);
            if (linkBorderBg == null) {
                break missingId;
            }

            id = R.id.link_content;
            LinearLayout linkContent = ViewBindings.findChildViewById(rootView, id);
            if (linkContent == null) {
                break missingId;
            }

            id = R.id.link_description;
            CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
            if (linkDescription == null) {
                break missingId;
            }

            id = R.id.link_remove_button;
            IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
            if (linkRemoveButton == null) {
                break missingId;
            }

            id = R.id.link_thumbnail;
            ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (linkThumbnail == null) {
                break missingId;
            }

            id = R.id.link_title;
            CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
            if (linkTitle == null) {
                break missingId;
            }

            // The cast runs only after all eight children are found, so a root of another type
            // fails here with a ClassCastException instead of the missing-view error.
            return new EmbeddedSpaceLinkViewLayoutBinding((ConstraintLayout) rootView, actionButton,
                    linkAvatar, linkBorderBg, linkContent, linkDescription, linkRemoveButton,
                    linkThumbnail, linkTitle);
        }
        // getResourceName gives the full package:type/entry name. If action_button is found but
        // link_avatar is not, id is R.id.link_avatar when the loop breaks, and the message ends
        // with id/link_avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
