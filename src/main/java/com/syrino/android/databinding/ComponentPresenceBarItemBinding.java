/*
 * Binds one presence bar item layout: a RelativeLayout root holding an avatar, an icon, an
 * indicator, a spinner, a title and a button area with its own text. inflate creates the layout
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * resolves nine children by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Unlike the card bindings, no field here aliases the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentPresenceBarItemBinding implements ViewBinding {
  /**
   * The root is a separate field from buttonLayout and detailLayout, which are nested
   * RelativeLayouts found by id.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatar;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final CustomTextView buttonText;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView title;

  public ComponentPresenceBarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncCircularImageView avatar, @NonNull RelativeLayout buttonLayout,
      @NonNull CustomTextView buttonText, @NonNull RelativeLayout detailLayout,
      @NonNull ImageView icon, @NonNull FrameLayout imageLayout, @NonNull IndicatorView indicator,
      @NonNull SpinnerView spinner, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.detailLayout = detailLayout;
    this.icon = icon;
    this.imageLayout = imageLayout;
    this.indicator = indicator;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPresenceBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPresenceBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the item root; true would return the parent,
    // and bind would then look for the children in the parent's tree.
    View root = inflater.inflate(R.layout.component_presence_bar_item, parent, false);
    // attachToParent true with a null parent makes this call throw NullPointerException, since
    // parent is only used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPresenceBarItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      // avatar is checked first, so an item layout missing several views always reports avatar if
      // it is among them.
      id = R.id.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // Short generic ids such as icon and title are matched only inside this root's subtree, so
      // same-named ids in sibling layouts do not interfere.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // title is the last check; reaching the constructor below means all nine children were
      // found.
      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root type throws ClassCastException rather
      // than the missing-view error.
      return new ComponentPresenceBarItemBinding((RelativeLayout) rootView, avatar, buttonLayout,
          buttonText, detailLayout, icon, imageLayout, indicator, spinner, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
