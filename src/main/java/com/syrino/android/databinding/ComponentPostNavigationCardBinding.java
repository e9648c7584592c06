/*
 * Binds the post navigation card layout to typed final fields: ten child views found by id, plus
 * the RelativeLayout root. inflate builds the layout detached and hands its root to bind,
 * attaching it to the parent afterwards only when asked. bind checks the children one after
 * another, stops at the first absent one and reports that id's resource name in a
 * NullPointerException. The root fills both rootView and postNavigationCard, so both fields point
 * at one view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentPostNavigationCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ImageView messageIconImageview;

  @NonNull
  public final CustomTextView messageLabel;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final CustomTextView nextLabel;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout postNavigationCard;

  @NonNull
  public final CustomTextView postTitle;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView subtitle;

  @NonNull
  public final LinearLayout textLayout;

  public ComponentPostNavigationCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout iconLayout, @NonNull ImageView messageIconImageview,
      @NonNull CustomTextView messageLabel, @NonNull LinearLayout messageLayout,
      @NonNull CustomTextView nextLabel, @NonNull RelativeLayout postNavigationCard,
      @NonNull CustomTextView postTitle, @NonNull ImageView rightIconImageview,
      @NonNull SpinnerView spinner, @NonNull CustomTextView subtitle,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.messageIconImageview = messageIconImageview;
    this.messageLabel = messageLabel;
    this.messageLayout = messageLayout;
    this.nextLabel = nextLabel;
    this.postNavigationCard = postNavigationCard;
    this.postTitle = postTitle;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.subtitle = subtitle;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout_ attributes of the root are not turned into layout params, so
    // the caller must supply params when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here regardless of the flag keeps inflate returning the card's own root; with
    // true it would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.component_post_navigation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // Check order decides the reported id: with both icon_layout and spinner missing, the
      // message names icon_layout.
      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.message_icon_imageview;
      ImageView messageIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (messageIconImageview == null) {
        break missingId;
      }

      id = R.id.message_label;
      CustomTextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.next_label;
      CustomTextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a different top element throws ClassCastException
      // here rather than the missing-view error.
      RelativeLayout postNavigationCard = (RelativeLayout) rootView;

      id = R.id.post_title;
      CustomTextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      // Other bindings in this package also use the spinner id; the lookup is limited to this
      // rootView's subtree, so those views are never matched.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new ComponentPostNavigationCardBinding((RelativeLayout) rootView, iconLayout,
          messageIconImageview, messageLabel, messageLayout, nextLabel, postNavigationCard,
          postTitle, rightIconImageview, spinner, subtitle, textLayout);
    }
    // Reached only after a break, with id still holding the failed lookup; the name has the form
    // package:id/entry, for example ending in id/text_layout when that last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
