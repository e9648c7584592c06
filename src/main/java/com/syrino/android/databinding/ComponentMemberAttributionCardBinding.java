/*
 * Binds the member attribution card layout to typed fields: two avatar image views, name, bio and
 * segment text, and a layout holding chat and follow buttons. The static inflate methods build the
 * tree from the layout resource and delegate to bind, which looks up all eight children by id in a
 * fixed order. The first child that is not found ends the lookups and produces a
 * NullPointerException whose message names its resource. The constructor sets the fields once, and
 * callers then read them to fill in the card.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomButton;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentMemberAttributionCardBinding implements ViewBinding {
  /**
   * Root LinearLayout; bind casts the view it is given, so other root types throw
   * ClassCastException.
   */
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final AsyncCircularImageView avatarImage;

  /**
   * A second image view, separate from avatarImage and found under its own id.
   */
  @NonNull
  public final AsyncCircularImageView avatarPlaceholder;

  @NonNull
  public final CustomTextView bioText;

  @NonNull
  public final CustomButton chatButton;

  @NonNull
  public final CustomButton followButton;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final CustomTextView segmentText;

  public ComponentMemberAttributionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull AsyncCircularImageView avatarImage,
      @NonNull AsyncCircularImageView avatarPlaceholder, @NonNull CustomTextView bioText,
      @NonNull CustomButton chatButton, @NonNull CustomButton followButton,
      @NonNull CustomTextView nameText, @NonNull CustomTextView segmentText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.avatarImage = avatarImage;
    this.avatarPlaceholder = avatarPlaceholder;
    this.bioText = bioText;
    this.chatButton = chatButton;
    this.followButton = followButton;
    this.nameText = nameText;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching waits for the flag below.
    View root = inflater.inflate(R.layout.component_member_attribution_card, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMemberAttributionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that failed; for example, with bio_text absent, id is
    // R.id.bio_text and chat_button onward are never searched, while the four lookups before it
    // have already succeeded.
    missingId: {
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AsyncCircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_placeholder;
      AsyncCircularImageView avatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.bio_text;
      CustomTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.chat_button;
      CustomButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.follow_button;
      CustomButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      CustomTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.segment_text;
      CustomTextView segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views, so no field is null.
      return new ComponentMemberAttributionCardBinding((LinearLayout) rootView, actionLayout,
          avatarImage, avatarPlaceholder, bioText, chatButton, followButton, nameText, segmentText);
    }
    // The message reports the resource name of the missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
