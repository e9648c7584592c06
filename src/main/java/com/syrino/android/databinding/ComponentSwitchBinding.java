/*
 * Holds the views of the component_switch layout: a RelativeLayout root with a spinner, a
 * SwitchCompat, a FrameLayout, a text view and a LabelSwitchView. bind checks five children in a
 * fixed order and exposes the root twice, as rootView and as switchComponent. Any missing child
 * stops binding with an exception naming it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.LabelSwitchView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentSwitchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final SwitchCompat switchButton;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout switchComponent;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final LabelSwitchView toggleButton;

  public ComponentSwitchBinding(@NonNull RelativeLayout rootView, @NonNull SpinnerView spinner,
      @NonNull SwitchCompat switchButton, @NonNull RelativeLayout switchComponent,
      @NonNull FrameLayout switchLayout, @NonNull CustomTextView text,
      @NonNull LabelSwitchView toggleButton) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.switchButton = switchButton;
    this.switchComponent = switchComponent;
    this.switchLayout = switchLayout;
    this.text = text;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.component_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Checks run spinner, switch_button, switch_layout, text, toggle_button. If spinner and text
    // are both missing, only spinner is reported, because the first break ends the search.
    missingId: {
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // No lookup for the root. The cast throws ClassCastException if the layout's root is not a
      // RelativeLayout, and it happens before switch_layout is checked.
      RelativeLayout switchComponent = (RelativeLayout) rootView;

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      LabelSwitchView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same reference as switchComponent.
      return new ComponentSwitchBinding((RelativeLayout) rootView, spinner, switchButton,
          switchComponent, switchLayout, text, toggleButton);
    }
    // id keeps the value set just before the failed lookup. For example, a missing toggle_button
    // yields its resource name after the four earlier checks pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
