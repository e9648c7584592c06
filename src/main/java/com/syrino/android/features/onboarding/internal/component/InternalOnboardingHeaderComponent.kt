/*
 * Shows the onboarding header: a stacked avatar view and three optional text lines, all filled
 * from InternalOnboardingHeaderModel. onPopulateView configures the avatar and sets each text
 * line's visibility and content from the model's has checks. onRenderLayout colors the lines for
 * the dark or light theme. invisible() lets a caller hide all four views at once outside the
 * populate pass.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.StackedAvatarView

class InternalOnboardingHeaderComponent(
    model: InternalOnboardingHeaderModel,
) : BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {

    protected val binding by AutoComponentViewBinding(this) { ComponentInternalOnboardingHeaderBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_internal_onboarding_header

    override fun onInitializeLayout(view: View) {
    }

    fun invisible() {
        val viewsToHide = arrayOf(
            binding.avatar,
            binding.superTitleTextview,
            binding.subTitleTextview,
            binding.secondaryTitleTextview
        )
        viewsToHide.forEach { it.invisible() }
    }

    override fun onPopulateView() {
        binding.avatar.apply {
            originalAvatarCount = model.originalAvatarCount
            spacing = StackedAvatarView.Spacing.MEDIUM
            layout = StackedAvatarView.Layout.CIRCULAR
            size = StackedAvatarView.Size.MEDIUM
            // Avatar URLs take precedence when the model has them and are drawn with a
            // theme-dependent border; otherwise the model's avatar resource is used.
            if (model.hasAvatarUrl) {
                setAvatarUrls(
                    model.avatarUrls,
                    ifDarkLight(
                        StackedAvatarView.BorderStyle.WHITE,
                        StackedAvatarView.BorderStyle.ONBOARDING_AVATAR_OUTLINE,
                    ),
                )
            } else {
                setAvatarRes(model.avatarResId)
            }
        }
        // Each line's text is resolved with the view's own context inside the action, which is
        // passed together with the model's has check.
        binding.superTitleTextview.toggleVisibilityWithAction(model.hasSuperTitleText(), {
            it.text = model.superTitle.get(it.context)
        })
        binding.subTitleTextview.toggleVisibilityWithAction(model.hasSubTitleText(), {
            it.text = model.subTitle.get(it.context)
        })
        binding.secondaryTitleTextview.toggleVisibilityWithAction(
            model.hasSecondaryTitleText() && model.hasSecondaryTitleText(),
            {
                // This line shows model.title rather than a separate secondary text field.
                it.text = model.title.get(it.context)
            }
        )
    }

    override fun onRenderLayout() {
        binding.superTitleTextview.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        binding.subTitleTextview.setTextColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        // Unlike the other two lines, this one takes its dark-theme color from the theme context's
        // button color rather than a fixed resource.
        binding.secondaryTitleTextview.setTextColor(
            ifDarkLight(
                themeContext.buttonColor,
                MNColor.fromColorRes(R.color.semantic_placeholder)
            )
        )
    }
}
