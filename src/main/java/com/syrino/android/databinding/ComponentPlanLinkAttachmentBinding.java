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
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultView;

/**
 * Binds component_plan_link_attachment.
 */
public final class ComponentPlanLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PlanLinkAttachmentDefaultView norbeRexView;

  public ComponentPlanLinkAttachmentBinding(@NonNull FrameLayout rootView,
          @NonNull PlanLinkAttachmentDefaultView norbeRexView) {
    this.rootView = rootView;
    this.norbeRexView = norbeRexView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_plan_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.norbe_rex_view;
      PlanLinkAttachmentDefaultView norbeRexView = ViewBindings.findChildViewById(rootView, id);
      if (norbeRexView == null) {
        break missingId;
      }

      return new ComponentPlanLinkAttachmentBinding((FrameLayout) rootView, norbeRexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
