package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallView;

/**
 * Binds component_plan_link_small_attachment.
 */
public final class ComponentPlanLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PlanLinkAttachmentSmallView norbeRexSmallView;

  public ComponentPlanLinkSmallAttachmentBinding(@NonNull FrameLayout rootView,
          @NonNull PlanLinkAttachmentSmallView norbeRexSmallView) {
    this.rootView = rootView;
    this.norbeRexSmallView = norbeRexSmallView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_plan_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlanLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.norbe_rex_small_view;
      PlanLinkAttachmentSmallView norbeRexSmallView = ViewBindings.findChildViewById(rootView, id);
      if (norbeRexSmallView == null) {
        break missingId;
      }

      return new ComponentPlanLinkSmallAttachmentBinding((FrameLayout) rootView, norbeRexSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
