/*
 * Binds the feed_card_face_explore_layout resource to typed fields: a PercentRelativeLayout root
 * and thirty required children. These are text views, image views, layouts, eleven
 * AsyncCircularImageView avatars, a SnappyRecyclerView and a PulsatorLayout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up the thirty ids one by one in
 * the same order the fields are declared and stops at the first one missing. Only when all thirty
 * are present does it cast the root and call the constructor, so an instance from bind never holds
 * a null field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.recycler.SnappyRecyclerView;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class FeedCardFaceExploreLayoutBinding implements ViewBinding {
    /**
     * The same object as the view given to bind, typed as PercentRelativeLayout and returned by
     * getRoot.
     */
    public final PercentRelativeLayout rootView;

    public final CustomTextView actionButton;

    public final LinearLayout actionLayout;

    /**
     * The eleven avatar fields are declared in text order, so avatar10 and avatar11 come right
     * after avatar1. The constructor parameters and the lookups in bind keep that same order.
     */
    public final AsyncCircularImageView avatar1;

    public final AsyncCircularImageView avatar10;

    public final AsyncCircularImageView avatar11;

    public final AsyncCircularImageView avatar2;

    public final AsyncCircularImageView avatar3;

    public final AsyncCircularImageView avatar4;

    public final AsyncCircularImageView avatar5;

    public final AsyncCircularImageView avatar6;

    public final AsyncCircularImageView avatar7;

    public final AsyncCircularImageView avatar8;

    public final AsyncCircularImageView avatar9;

    public final CustomTextView bioTextview;

    public final RelativeLayout detailLayout;

    public final CustomTextView faceTitleTextview;

    public final SnappyRecyclerView horizontalRecyclerview;

    public final CustomTextView inviteButton;

    public final CustomTextView inviteDescriptionTextview;

    public final RelativeLayout inviteLayout;

    public final CustomTextView inviteTitleTextview;

    public final CustomTextView jobTextview;

    public final ImageView locImageview;

    public final LinearLayout locLayout;

    public final CustomTextView locTextview;

    public final CustomTextView moreCountTextview;

    public final FrameLayout moreOverlay;

    public final CustomTextView nameTextview;

    /**
     * Typed with the PulsatorLayout class from the imported library, so the layout must declare
     * pulse_layout as that class or a subclass for the lookup in bind to assign it.
     */
    public final PulsatorLayout pulseLayout;

    public final CustomTextView seeAllButton;

    /**
     * All 31 arguments are positional, and eleven of them are AsyncCircularImageView. Passing
     * avatar2 where avatar10 belongs compiles silently and shows each image in the other slot, so
     * keep the order bind uses.
     */
    public FeedCardFaceExploreLayoutBinding(PercentRelativeLayout rootView,
            CustomTextView actionButton, LinearLayout actionLayout,
            AsyncCircularImageView avatar1, AsyncCircularImageView avatar10,
            AsyncCircularImageView avatar11, AsyncCircularImageView avatar2,
            AsyncCircularImageView avatar3, AsyncCircularImageView avatar4,
            AsyncCircularImageView avatar5, AsyncCircularImageView avatar6,
            AsyncCircularImageView avatar7, AsyncCircularImageView avatar8,
            AsyncCircularImageView avatar9, CustomTextView bioTextview,
            RelativeLayout detailLayout, CustomTextView faceTitleTextview,
            SnappyRecyclerView horizontalRecyclerview, CustomTextView inviteButton,
            CustomTextView inviteDescriptionTextview, RelativeLayout inviteLayout,
            CustomTextView inviteTitleTextview, CustomTextView jobTextview, ImageView locImageview,
            LinearLayout locLayout, CustomTextView locTextview, CustomTextView moreCountTextview,
            FrameLayout moreOverlay, CustomTextView nameTextview, PulsatorLayout pulseLayout,
            CustomTextView seeAllButton) {
        // No argument is checked here, so a caller other than bind could store null; bind only
        // calls this after every lookup has returned a view.
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.actionLayout = actionLayout;
        this.avatar1 = avatar1;
        this.avatar10 = avatar10;
        this.avatar11 = avatar11;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.avatar7 = avatar7;
        this.avatar8 = avatar8;
        this.avatar9 = avatar9;
        this.bioTextview = bioTextview;
        this.detailLayout = detailLayout;
        this.faceTitleTextview = faceTitleTextview;
        this.horizontalRecyclerview = horizontalRecyclerview;
        this.inviteButton = inviteButton;
        this.inviteDescriptionTextview = inviteDescriptionTextview;
        this.inviteLayout = inviteLayout;
        this.inviteTitleTextview = inviteTitleTextview;
        this.jobTextview = jobTextview;
        this.locImageview = locImageview;
        this.locLayout = locLayout;
        this.locTextview = locTextview;
        this.moreCountTextview = moreCountTextview;
        this.moreOverlay = moreOverlay;
        this.nameTextview = nameTextview;
        this.pulseLayout = pulseLayout;
        this.seeAllButton = seeAllButton;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and leaves the root detached, so the caller must add getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedCardFaceExploreLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params. Attaching
        // stays false here so the inflated root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.feed_card_face_explore_layout, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a null parent is allowed only with false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedCardFaceExploreLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each of the thirty lookups either assigns its local or breaks out of this block. A break
        // skips the return and leads to the throw, with id still naming the lookup that failed.
        missingId: {
            id = R.id.action_button;
            // findChildViewById takes its return type from the variable, so a view of another
            // class under this id fails with a ClassCastException here rather than the
            // missing-view message. The same holds for every lookup below.
            CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            // The avatar lookups run avatar_1, avatar_10, avatar_11, then avatar_2 through
            // avatar_9. If avatar_2 and avatar_10 are both absent, avatar_10 is reported, because
            // it is checked first and ends the search.
            id = R.id.avatar_1;
            AsyncCircularImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) {
                break missingId;
            }

            id = R.id.avatar_10;
            AsyncCircularImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
            if (avatar10 == null) {
                break missingId;
            }

            // The last of the three avatar checks that come before avatar_2 in this order.
            id = R.id.avatar_11;
            AsyncCircularImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
            if (avatar11 == null) {
                break missingId;
            }

            id = R.id.avatar_2;
            AsyncCircularImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.avatar_3;
            AsyncCircularImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) {
                break missingId;
            }

            id = R.id.avatar_4;
            AsyncCircularImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
            if (avatar4 == null) {
                break missingId;
            }

            id = R.id.avatar_5;
            AsyncCircularImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
            if (avatar5 == null) {
                break missingId;
            }

            id = R.id.avatar_6;
            AsyncCircularImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
            if (avatar6 == null) {
                break missingId;
            }

            id = R.id.avatar_7;
            AsyncCircularImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
            if (avatar7 == null) {
                break missingId;
            }

            id = R.id.avatar_8;
            AsyncCircularImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
            if (avatar8 == null) {
                break missingId;
            }

            id = R.id.avatar_9;
            AsyncCircularImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
            if (avatar9 == null) {
                break missingId;
            }

            // The non-avatar lookups continue in alphabetical order of their ids, starting from
            // bio_textview.
            id = R.id.bio_textview;
            CustomTextView bioTextview = ViewBindings.findChildViewById(rootView, id);
            if (bioTextview == null) {
                break missingId;
            }

            id = R.id.detail_layout;
            RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.face_title_textview;
            CustomTextView faceTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (faceTitleTextview == null) {
                break missingId;
            }

            // The SnappyRecyclerView is found and stored like any other child; no adapter or
            // layout manager is set here.
            id = R.id.horizontal_recyclerview;
            SnappyRecyclerView horizontalRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerview == null) {
                break missingId;
            }

            id = R.id.invite_button;
            CustomTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.invite_description_textview;
            CustomTextView inviteDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
            if (inviteDescriptionTextview == null) {
                break missingId;
            }

            // inviteLayout is looked up only after invite_button and invite_description_textview;
            // a failure of either of those hides whether this id is present.
            id = R.id.invite_layout;
            RelativeLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteLayout == null) {
                break missingId;
            }

            id = R.id.invite_title_textview;
            CustomTextView inviteTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (inviteTitleTextview == null) {
                break missingId;
            }

            id = R.id.job_textview;
            CustomTextView jobTextview = ViewBindings.findChildViewById(rootView, id);
            if (jobTextview == null) {
                break missingId;
            }

            id = R.id.loc_imageview;
            ImageView locImageview = ViewBindings.findChildViewById(rootView, id);
            if (locImageview == null) {
                break missingId;
            }

            id = R.id.loc_layout;
            LinearLayout locLayout = ViewBindings.findChildViewById(rootView, id);
            if (locLayout == null) {
                break missingId;
            }

            id = R.id.loc_textview;
            CustomTextView locTextview = ViewBindings.findChildViewById(rootView, id);
            if (locTextview == null) {
                break missingId;
            }

            // If more_count_textview is absent, id holds R.id.more_count_textview, and
            // more_overlay, name_textview, pulse_layout and see_all_button are never searched.
            id = R.id.more_count_textview;
            CustomTextView moreCountTextview = ViewBindings.findChildViewById(rootView, id);
            if (moreCountTextview == null) {
                break missingId;
            }

            id = R.id.more_overlay;
            FrameLayout moreOverlay = ViewBindings.findChildViewById(rootView, id);
            if (moreOverlay == null) {
                break missingId;
            }

            id = R.id.name_textview;
            CustomTextView nameTextview = ViewBindings.findChildViewById(rootView, id);
            if (nameTextview == null) {
                break missingId;
            }

            // This lookup assigns to a PulsatorLayout variable, so a plain layout declared under
            // pulse_layout fails the assignment instead of producing the missing-view error.
            id = R.id.pulse_layout;
            PulsatorLayout pulseLayout = ViewBindings.findChildViewById(rootView, id);
            if (pulseLayout == null) {
                break missingId;
            }

            // Passing this check means all thirty lookups succeeded, so the return below is the
            // only exit with a built instance.
            id = R.id.see_all_button;
            CustomTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
            if (seeAllButton == null) {
                break missingId;
            }

            // The cast to PercentRelativeLayout happens after every child is found, so a wrong
            // root type surfaces as a ClassCastException only once the children are known to be
            // present.
            return new FeedCardFaceExploreLayoutBinding((PercentRelativeLayout) rootView,
                    actionButton, actionLayout, avatar1, avatar10, avatar11, avatar2, avatar3,
                    avatar4, avatar5, avatar6, avatar7, avatar8, avatar9, bioTextview, detailLayout,
                    faceTitleTextview, horizontalRecyclerview, inviteButton,
                    inviteDescriptionTextview, inviteLayout, inviteTitleTextview, jobTextview,
                    locImageview, locLayout, locTextview, moreCountTextview, moreOverlay,
                    nameTextview, pulseLayout, seeAllButton);
        }
        // getResourceName turns the recorded id into its package:type/entry name. If only
        // see_all_button is missing, the message ends with id/see_all_button.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is always a NullPointerException carrying that name; the method never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
