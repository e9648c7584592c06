/*
 * Binds the community_list_item layout, a RelativeLayout root with four required children, to
 * typed fields. inflate creates the tree and passes it to bind. bind finds each child by ID in a
 * fixed order and either builds the binding or throws, naming the first child that is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;

public final class CommunityListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTextView communityDescription;

  @NonNull
  public final AsyncCircularImageView communityIcon;

  @NonNull
  public final CustomTextView communityTextview;

  @NonNull
  public final CustomTextView privacyBadge;

  /**
   * Stores references only; bind is what ensures each one came from the root's tree.
   */
  public CommunityListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView communityDescription,
      @NonNull AsyncCircularImageView communityIcon,
      @NonNull CustomTextView communityTextview, @NonNull CustomTextView privacyBadge) {
    this.rootView = rootView;
    this.communityDescription = communityDescription;
    this.communityIcon = communityIcon;
    this.communityTextview = communityTextview;
    this.privacyBadge = privacyBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned View is the layout root. A non-null
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.community_list_item, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // On a failed lookup, control jumps past the return with id still holding that view's ID.
    missingId: {
      id = R.id.community_description;
      CustomTextView communityDescription = ViewBindings.findChildViewById(rootView, id);
      if (communityDescription == null) {
        break missingId;
      }

      id = R.id.community_icon;
      AsyncCircularImageView communityIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityIcon == null) {
        break missingId;
      }

      id = R.id.community_textview;
      CustomTextView communityTextview = ViewBindings.findChildViewById(rootView, id);
      if (communityTextview == null) {
        break missingId;
      }

      id = R.id.privacy_badge;
      CustomTextView privacyBadge = ViewBindings.findChildViewById(rootView, id);
      if (privacyBadge == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CommunityListItemBinding((RelativeLayout) rootView, communityDescription,
          communityIcon, communityTextview, privacyBadge);
    }
    // If community_icon and privacy_badge were both absent, only community_icon would be reported,
    // since it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
