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
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_comment_reply.
 */
public final class ComponentCommentReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View indentation;

  @NonNull
  public final AsyncCircularImageView replyAvatar;

  @NonNull
  public final CustomTextView replyText;

  public ComponentCommentReplyBinding(@NonNull LinearLayout rootView, @NonNull View indentation,
          @NonNull AsyncCircularImageView replyAvatar, @NonNull CustomTextView replyText) {
    this.rootView = rootView;
    this.indentation = indentation;
    this.replyAvatar = replyAvatar;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indentation;
      View indentation = ViewBindings.findChildViewById(rootView, id);
      if (indentation == null) {
        break missingId;
      }

      id = R.id.reply_avatar;
      AsyncCircularImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.reply_text;
      CustomTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      return new ComponentCommentReplyBinding((LinearLayout) rootView, indentation, replyAvatar,
          replyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
