/*
 * Binds the component_mini_event_card layout, whose RelativeLayout root holds an included
 * checklist item, a DordaDorView and two text views. bind looks up the children in order and
 * throws a NullPointerException naming the first missing ID. The included child is wrapped in its
 * own ComponentChecklistItemBinding. The root itself fills both rootView and eventCard.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.DordaDorView;

public final class ComponentMiniEventCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field is a nested binding for the included layout rather than a View; its own fields
   * reach the checklist item's children.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final DordaDorView dordaDor;

  /**
   * Holds the same object as rootView, since bind passes the root cast for both.
   */
  @NonNull
  public final RelativeLayout eventCard;

  @NonNull
  public final CustomTextView eventDate;

  @NonNull
  public final CustomTextView eventTitle;

  public ComponentMiniEventCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull DordaDorView dordaDor,
      @NonNull RelativeLayout eventCard, @NonNull CustomTextView eventDate,
      @NonNull CustomTextView eventTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.dordaDor = dordaDor;
    this.eventCard = eventCard;
    this.eventDate = eventDate;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. A true attachToParent then calls
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_mini_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMiniEventCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as checkbox_layout is found, before the date_tile
      // lookup. Any failure raised inside that bind call surfaces ahead of the checks below.
      ComponentChecklistItemBinding binding_checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayout);

      // The dordaDor field is filled from the date_tile ID, so the layout must keep that ID on the
      // DordaDorView.
      id = R.id.date_tile;
      DordaDorView dordaDor = ViewBindings.findChildViewById(rootView, id);
      if (dordaDor == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup. A root that is not a RelativeLayout fails
      // here with ClassCastException, before event_date is checked.
      RelativeLayout eventCard = (RelativeLayout) rootView;

      id = R.id.event_date;
      CustomTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_title;
      CustomTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      return new ComponentMiniEventCardBinding((RelativeLayout) rootView, binding_checkboxLayout,
          dordaDor, eventCard, eventDate, eventTitle);
    }
    // Builds the message from whichever ID was set last before the break, such as event_title when
    // only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
