/*
 * Renders the external onboarding header: a stacked avatar plus up to three optional title lines,
 * all driven by an ExternalOnboardingHeaderModel. The binding `b` is built by
 * AutoComponentViewBinding from the view the base class inflates from getLayoutResource.
 * onPopulateView copies model state into those views, and invisible() hides all four of them.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

class ExternalOnboardingHeaderComponent :
  BaseComponent<ExternalOnboardingHeaderComponent, ExternalOnboardingHeaderModel> {
  private val b by AutoComponentViewBinding(this) { ComponentExternalOnboardingHeaderBinding.bind(it) }

  override fun onInitializeLayout(view: View) {
  }

  override fun getLayoutResource() = R.layout.component_external_onboarding_header

  constructor(model: ExternalOnboardingHeaderModel) : super(model)

  public override fun onPopulateView() {
    // The avatar count comes from the URL list, so it is 0 when the drawable fallback is used.
    b.avatar.apply {
      originalAvatarCount = model.avatarCount
      spacing = StackedAvatarView.Spacing.MEDIUM
      layout = StackedAvatarView.Layout.CIRCULAR
      size = StackedAvatarView.Size.MEDIUM

      // URLs take precedence over the drawable; avatarResId is used only when the model holds no
      // URL.
      if (model.hasAvatarUrl) {
        // The border style differs between dark and light themes, chosen through ifDarkLight.
        setAvatarUrls(
            model.getAvatarUrls(),
            ifDarkLight(
                StackedAvatarView.BorderStyle.GREY_0,
                StackedAvatarView.BorderStyle.ONBOARDING_AVATAR_OUTLINE
            )
        )
      } else {
        setAvatarRes(model.avatarResId)
      }
    }

    // Each title's visibility follows its model's non-blank check, and the block resolves the
    // MNString against the view's context.
    b.superTitleTextview.toggleVisibilityWithAction(model.hasSuperTitleText()) {
      it.text = model.superTitle.get(it.context)
    }
    b.subTitleTextview.toggleVisibilityWithAction(model.hasSubTitleText()) {
      it.text = model.subTitle.get(it.context)
    }
    b.secondaryTitleTextview.toggleVisibilityWithAction(
        model.hasSecondaryTitleText() && model.hasSecondaryTitleText()
    ) {
      it.text = model.secondaryTitle.get(it.context)
    }
  }

  public override fun onRenderLayout() {
  }

  fun invisible() {
    for (view in listOf(
      b.avatar,
      b.superTitleTextview,
      b.subTitleTextview,
      b.secondaryTitleTextview
    )) {
      view.invisible()
    }
  }
}
