/*
 * Binds the settings edit layout, whose root is a LinearLayout, to ten typed child fields. These
 * are two dividers, an editor container, cancel, save and toggle icons with their container, an
 * input field, a spinner and a title. The inflate overloads inflate the layout, optionally attach
 * it, and hand the root to bind. bind checks each id in alphabetical order and constructs the
 * binding only when every child is found, so a caller holding an instance can use all fields
 * without null checks.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

public final class ComponentSettingsEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a plain View, so a view of any class with this id satisfies the lookup; the same holds
   * for editorDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View editorDivider;

  @NonNull
  public final LinearLayout editorLayout;

  @NonNull
  public final IconView iconCancel;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final IconView iconSave;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final IconView toggleIcon;

  /**
   * Takes eleven views, and iconCancel, iconSave and toggleIcon are all IconView, so misordered
   * arguments compile without error.
   */
  public ComponentSettingsEditBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull View editorDivider, @NonNull LinearLayout editorLayout,
      @NonNull IconView iconCancel, @NonNull FrameLayout iconLayout, @NonNull IconView iconSave,
      @NonNull CustomEditText inputEdit, @NonNull SpinnerView spinner,
      @NonNull CustomTextView title, @NonNull IconView toggleIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.editorDivider = editorDivider;
    this.editorLayout = editorLayout;
    this.iconCancel = iconCancel;
    this.iconLayout = iconLayout;
    this.iconSave = iconSave;
    this.inputEdit = inputEdit;
    this.spinner = spinner;
    this.title = title;
    this.toggleIcon = toggleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets attachToParent decide
    // attachment. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.component_settings_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editor_divider;
      View editorDivider = ViewBindings.findChildViewById(rootView, id);
      if (editorDivider == null) {
        break missingId;
      }

      id = R.id.editor_layout;
      LinearLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      IconView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.icon_save;
      IconView iconSave = ViewBindings.findChildViewById(rootView, id);
      if (iconSave == null) {
        break missingId;
      }

      id = R.id.input_edit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The found view is cast to SpinnerView on assignment, so a different class under this id
      // throws ClassCastException instead of breaking out.
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      IconView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the inflated root itself to
      // be a LinearLayout.
      return new ComponentSettingsEditBinding((LinearLayout) rootView, divider, editorDivider,
          editorLayout, iconCancel, iconLayout, iconSave, inputEdit, spinner, title, toggleIcon);
    }
    // If icon_save and title are both missing, checks stop at icon_save, so its resource name is
    // the only one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
