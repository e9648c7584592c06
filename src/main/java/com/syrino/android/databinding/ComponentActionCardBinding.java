/*
 * Holds typed references to the views of the action card layout: title, subtitle and emoji text,
 * an AsyncImageView, a FrameLayout, a RelativeLayout with an ImageView and text, a plain View and
 * a SpinnerView. The inflate overloads inflate that layout and pass its root to bind, and bind can
 * also take a view inflated elsewhere. bind finds the ten children in a fixed order and constructs
 * the binding only once all are present; otherwise it throws, naming the first missing ID. The
 * root LinearLayout is stored twice, as rootView and as actionCardComponent.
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
import com.syrino.android.ui.views.AsyncImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentActionCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout actionCardComponent;

  @NonNull
  public final CustomTextView actionEmoji;

  @NonNull
  public final AsyncImageView actionImage;

  @NonNull
  public final FrameLayout actionPictureLayout;

  @NonNull
  public final CustomTextView actionSubtitle;

  @NonNull
  public final CustomTextView actionTitle;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final CustomTextView buttonText;

  @NonNull
  public final View line;

  @NonNull
  public final SpinnerView spinner;

  /**
   * Stores the references as given; the NonNull annotations are not checked here, so only bind
   * ensures every field is a real view.
   */
  public ComponentActionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionCardComponent, @NonNull CustomTextView actionEmoji,
      @NonNull AsyncImageView actionImage, @NonNull FrameLayout actionPictureLayout,
      @NonNull CustomTextView actionSubtitle, @NonNull CustomTextView actionTitle,
      @NonNull ImageView buttonImage, @NonNull RelativeLayout buttonLayout,
      @NonNull CustomTextView buttonText, @NonNull View line, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.actionCardComponent = actionCardComponent;
    this.actionEmoji = actionEmoji;
    this.actionImage = actionImage;
    this.actionPictureLayout = actionPictureLayout;
    this.actionSubtitle = actionSubtitle;
    this.actionTitle = actionTitle;
    this.buttonImage = buttonImage;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.line = line;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens in the next step only on request, and then
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.component_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionCardBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than the missing-ID exception. ViewBindings.findChildViewById
    // searches the root's children, not the root itself, which is why the root is taken this way.
    LinearLayout actionCardComponent = (LinearLayout) rootView;
    int id;
    // The labeled block stands in for nested ifs. Any null lookup breaks out to the throw below
    // with id still holding the ID that failed. For example, if button_image is absent, id equals
    // R.id.button_image and the five views found before it are dropped.
    missingId: {
      id = R.id.action_emoji;
      CustomTextView actionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (actionEmoji == null) {
        break missingId;
      }

      id = R.id.action_image;
      AsyncImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_picture_layout;
      FrameLayout actionPictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionPictureLayout == null) {
        break missingId;
      }

      id = R.id.action_subtitle;
      CustomTextView actionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitle == null) {
        break missingId;
      }

      id = R.id.action_title;
      CustomTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_text;
      CustomTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentActionCardBinding((LinearLayout) rootView, actionCardComponent,
          actionEmoji, actionImage, actionPictureLayout, actionSubtitle, actionTitle, buttonImage,
          buttonLayout, buttonText, line, spinner);
    }
    // Only reached through a break; builds the message from the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
