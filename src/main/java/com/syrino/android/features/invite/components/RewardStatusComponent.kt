/*
 * Shows an ambassador's reward status: a rounded progress arc toward the next level, a referrals
 * line, and the current level's badge and name. Static styling, colours picked for dark or light
 * theme, and the referrals text are set once at layout initialisation. Each render applies the
 * chevron, the level state and the arc's size, colour, angle and progress from the model.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class RewardStatusComponent(model: RewardStatusModel)
    : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentRewardStatusBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_reward_status

    override fun onInitializeLayout(view: View) {
        binding.nextLevelProgress.setRounded(true)
        binding.nextLevelProgress.setProgressWidth(MNDimen.fromDimensionRes(R.dimen.pixel_14dp))
        binding.nextLevelProgress.setProgressBackgroundColor(
            ifDarkLight(MNColor.grey_7, MNColor.fillSecondaryColor)
        )

        binding.referralsToNextLevelText.setTextSizeRes(R.dimen.pixel_12dp)
        binding.referralsToNextLevelText.setTextIconMarginRes(R.dimen.pixel_0dp)
        // Because this text is set only at initialisation, a later render does not refresh it.
        binding.referralsToNextLevelText.setText(getModel().referralsText)

        binding.referralsToNextLevelText.setColor(
            ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
        )
        binding.referralsToNextLevelText.setIconColor(
            ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
        )
    }

    override fun onRenderLayout() {
        // The else branch clears any chevron left from an earlier render.
        if (getModel().isClickable) {
            binding.referralsToNextLevelText.setIcon(R.drawable.chevron_forward_16)
        } else {
            binding.referralsToNextLevelText.clearIcon()
        }

        // The get-started state applies only when there is no current level yet and the next level
        // has a minimum referral. It hides the level name and shows the invite icon on a muted
        // background instead of the badge. Any other combination, such as a current level without
        // a next-level minimum, takes the earned branch.
        if (!getModel().hasCurrentLevelStatus && getModel().hasNextLevelMinimumReferral) {
            binding.currentLevelName.gone()
            binding.earnedMessage.setText(MNString.fromStringRes(R.string.ambassador_get_started_message))
            binding.currentLevelIcon.setImageResource(R.drawable.invite_new_24)
            binding.currentLevelIcon.paintBackground(
                ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
            )
        } else {
            // Visibility is restored here because the other branch hides the name.
            binding.currentLevelName.visible()
            binding.earnedMessage.setText(MNString.fromStringRes(R.string.ambassador_earned_message))
            binding.currentLevelName.text = getModel().currentLevelName
            binding.currentLevelIcon.load(getModel().levelBadgeIconUrl)
        }

        // Width and height both take the model's size, so the arc sits in a square.
        binding.nextLevelProgress.setLayoutParamsWidth(getModel().size.get(binding.nextLevelProgress.context))
        binding.nextLevelProgress.setLayoutParamsHeight(getModel().size.get(binding.nextLevelProgress.context))
        binding.nextLevelProgress.setProgressColor(getModel().levelColor)
        binding.nextLevelProgress.setArcAngle(RewardStatusModel.PROGRESS_BAR_ARC_ANGLE)
        // toInt truncates any fractional progress, so 42.9 shows as 42.
        binding.nextLevelProgress.setProgress(getModel().currentProgress.toInt())
    }

    override fun onPopulateView() {}
}
