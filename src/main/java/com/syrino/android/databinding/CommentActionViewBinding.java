/*
 * Binds the comment_action_view layout, whose root is a LinearLayout, to typed fields for an
 * action row of icons, reply controls and a timestamp text. inflate builds the view tree and hands
 * it to bind, which looks up each required child in a fixed order. bind then either constructs the
 * binding with all of them or throws, naming the first absent ID. Every field is final and
 * non-null once bind returns.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.ui.views.SpinnerView;

public final class CommentActionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Uses the ID cheer_icon, which CheerListItemBinding reads as an ImageView. Here the same ID
   * resolves to an IconWithTextView, because each binding searches only its own layout's tree.
   */
  @NonNull
  public final IconWithTextView cheerIcon;

  @NonNull
  public final IconView optionsIcon;

  @NonNull
  public final CustomTextView replyButton;

  @NonNull
  public final ImageView replyDot;

  @NonNull
  public final IconWithTextView replyIcon;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final Space replySpace;

  @NonNull
  public final SpinnerView replySpinner;

  @NonNull
  public final CustomTextView timestampText;

  /**
   * Assigns without validation; only bind guarantees that each argument was actually found in the
   * tree.
   */
  public CommentActionViewBinding(@NonNull LinearLayout rootView,
      @NonNull IconWithTextView cheerIcon, @NonNull IconView optionsIcon,
      @NonNull CustomTextView replyButton, @NonNull ImageView replyDot,
      @NonNull IconWithTextView replyIcon, @NonNull LinearLayout replyLayout,
      @NonNull Space replySpace, @NonNull SpinnerView replySpinner,
      @NonNull CustomTextView timestampText) {
    this.rootView = rootView;
    this.cheerIcon = cheerIcon;
    this.optionsIcon = optionsIcon;
    this.replyButton = replyButton;
    this.replyDot = replyDot;
    this.replyIcon = replyIcon;
    this.replyLayout = replyLayout;
    this.replySpace = replySpace;
    this.replySpinner = replySpinner;
    this.timestampText = timestampText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout root itself. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.comment_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws and attachToParent was true, the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static CommentActionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Breaking out leaves id set to the lookup that failed. The block otherwise ends in a return,
    // so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.cheer_icon;
      IconWithTextView cheerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cheerIcon == null) {
        break missingId;
      }

      id = R.id.options_icon;
      IconView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.reply_button;
      CustomTextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.reply_dot;
      ImageView replyDot = ViewBindings.findChildViewById(rootView, id);
      if (replyDot == null) {
        break missingId;
      }

      id = R.id.reply_icon;
      IconWithTextView replyIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyIcon == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.reply_space;
      Space replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.reply_spinner;
      SpinnerView replySpinner = ViewBindings.findChildViewById(rootView, id);
      if (replySpinner == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      CustomTextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even though
      // every child lookup succeeded.
      return new CommentActionViewBinding((LinearLayout) rootView, cheerIcon, optionsIcon,
          replyButton, replyDot, replyIcon, replyLayout, replySpace, replySpinner, timestampText);
    }
    // Converts the numeric ID to its full resource name so the message names the view, for example
    // a name ending in id/reply_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
