/*
 * Gives typed access to the four text views of the price_view_layout layout. The inflate overloads
 * build that layout and pass its root to bind. bind resolves each CustomTextView by id and
 * constructs the binding when all four exist, throwing otherwise. The root must be a LinearLayout.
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
import com.syrino.android.ui.views.CustomTextView;

public final class PriceViewLayoutBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull CustomTextView bottomLabel;

  public final @NonNull CustomTextView priceAmount;

  public final @NonNull CustomTextView startingAtText;

  public final @NonNull CustomTextView tokenRequiredText;

  public PriceViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView bottomLabel, @NonNull CustomTextView priceAmount,
      @NonNull CustomTextView startingAtText, @NonNull CustomTextView tokenRequiredText) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.priceAmount = priceAmount;
    this.startingAtText = startingAtText;
    this.tokenRequiredText = tokenRequiredText;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull PriceViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; it is attached below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.price_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull PriceViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id left at the failed id. For example, a missing
    // starting_at_text is reported even if token_required_text is also absent.
    missingId: {
      id = R.id.bottom_label;
      CustomTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.price_amount;
      // Each lookup is cast to CustomTextView at assignment, so a different view class under
      // price_amount throws ClassCastException.
      CustomTextView priceAmount = ViewBindings.findChildViewById(rootView, id);
      if (priceAmount == null) {
        break missingId;
      }

      id = R.id.starting_at_text;
      CustomTextView startingAtText = ViewBindings.findChildViewById(rootView, id);
      if (startingAtText == null) {
        break missingId;
      }

      id = R.id.token_required_text;
      CustomTextView tokenRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (tokenRequiredText == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a non-LinearLayout root
      // fails here with ClassCastException.
      return new PriceViewLayoutBinding((LinearLayout) rootView, bottomLabel, priceAmount,
          startingAtText, tokenRequiredText);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
