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
import com.syrino.android.features.detail.comments.views.CommentActionView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Binds component_comment.
 */
public final class ComponentCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View leftBar;

  @NonNull
  public final LinearLayout commentContent;

  @NonNull
  public final ComponentAttributionBinding commentAttribution;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ComponentProgressBarBinding progressBar;

  @NonNull
  public final CommentActionView commentAction;

  public ComponentCommentBinding(@NonNull LinearLayout rootView, @NonNull View leftBar,
          @NonNull LinearLayout commentContent,
          @NonNull ComponentAttributionBinding commentAttribution,
          @NonNull CustomTextView commentText,
          @NonNull CompositeContainerBinding attachmentPreviewLayout,
          @NonNull ComponentProgressBarBinding progressBar,
          @NonNull CommentActionView commentAction) {
    this.rootView = rootView;
    this.leftBar = leftBar;
    this.commentContent = commentContent;
    this.commentAttribution = commentAttribution;
    this.commentText = commentText;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.progressBar = progressBar;
    this.commentAction = commentAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_bar;
      View leftBar = ViewBindings.findChildViewById(rootView, id);
      if (leftBar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      LinearLayout commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_attribution;
      View commentAttribution = ViewBindings.findChildViewById(rootView, id);
      if (commentAttribution == null) {
        break missingId;
      }
      ComponentAttributionBinding binding_commentAttribution = ComponentAttributionBinding.bind(commentAttribution);

      id = R.id.comment_text;
      CustomTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.attachment_preview_layout;
      View attachmentPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayout == null) {
        break missingId;
      }
      CompositeContainerBinding binding_attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayout);

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      ComponentProgressBarBinding binding_progressBar = ComponentProgressBarBinding.bind(progressBar);

      id = R.id.comment_action;
      CommentActionView commentAction = ViewBindings.findChildViewById(rootView, id);
      if (commentAction == null) {
        break missingId;
      }

      return new ComponentCommentBinding((LinearLayout) rootView, leftBar, commentContent,
          binding_commentAttribution, commentText, binding_attachmentPreviewLayout,
          binding_progressBar, commentAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
