/*
 * Binds the feature_tab_layout resource to typed fields: a LinearLayoutCompat root and four
 * required children. inflate builds the tree and hands it to bind. bind finds each child by id in
 * a fixed order, throws naming the first one that is absent, and otherwise constructs an instance
 * whose fields are all set.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;

public final class FeatureTabLayoutBinding implements ViewBinding {
    /**
     * Held with its concrete LinearLayoutCompat type; bind casts to it only after all four
     * children are found.
     */
    public final LinearLayoutCompat rootView;

    public final ImageView iconImageView;

    public final CustomTextView labelTextView;

    public final BadgeView tabBadge;

    public final IndicatorView tabIndicator;

    public FeatureTabLayoutBinding(LinearLayoutCompat rootView, ImageView iconImageView,
            CustomTextView labelTextView, BadgeView tabBadge, IndicatorView tabIndicator) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.labelTextView = labelTextView;
        this.tabBadge = tabBadge;
        this.tabIndicator = tabIndicator;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done by hand below, so bind
        // always receives the inflated root.
        View root = inflater.inflate(R.layout.feature_tab_layout, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureTabLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // If tab_badge is absent, icon_image_view and label_text_view are found first, id then
        // holds R.id.tab_badge, tab_indicator is never looked up, and the message names tab_badge.
        missingId: {
            id = R.id.icon_image_view;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.label_text_view;
            CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.tab_badge;
            BadgeView tabBadge = ViewBindings.findChildViewById(rootView, id);
            if (tabBadge == null) {
                break missingId;
            }

            id = R.id.tab_indicator;
            IndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            // Arguments are passed by position in field order; reordering them would still compile
            // when the types match.
            return new FeatureTabLayoutBinding((LinearLayoutCompat) rootView, iconImageView,
                    labelTextView, tabBadge, tabIndicator);
        }
        // Only reached after a break, with id set to the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
