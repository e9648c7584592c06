/*
 * Shows an avatar, an optional title, a pulsing coachmark and an optional icon, all taken from
 * AvatarHeaderModel. Populating chooses the avatar source, giving a person precedence over a URL.
 * The spinner state hides the avatar and the pulse while busy.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AvatarHeaderComponent(
        model: AvatarHeaderModel,
) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {

    private val binding by AutoComponentViewBinding(this, ComponentAvatarHeaderBinding::bind)

    override fun getLayoutResource(): Int = R.layout.component_avatar_header
    override fun onInitializeLayout(view: View) {}
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        val person = model.person
        // A person takes precedence; the URL is used only when no person is set and the URL is not
        // blank.
        if (person != null) {
            binding.avatarImage.model = Avatar.createForPerson(person, model.updateTrackingMode)
        } else if (model.hasAvatarUrl) {
            binding.avatarImage.setAvatarUrl(model.avatarUrl)
        }
        // Runs even when neither source is set, so the image refreshes with whatever it already
        // holds.
        binding.avatarImage.refreshData()

        // Visibility follows the non-blank check, while the text is assigned either way, so a
        // whitespace-only title is set but hidden.
        binding.avatarText.visible(model.hasTitle)
        binding.avatarText.text = model.title

        if (model.showCoachmark) {
            binding.avatarPulse.start()
        } else {
            binding.avatarPulse.stop()
        }

        binding.muteIcon.visible(model.iconImage != null)
        // Falls back to 0 when no icon is set; the line above has already hidden the view in that
        // case.
        binding.muteIcon.setImageResource(model.iconImage ?: 0)
    }

    override fun onShowSpinner(isBusy: Boolean) {
        binding.avatarSpinner.visible(isBusy)

        //Only show avatar if we have url or person
        binding.avatarImage.visible(!isBusy && (model.hasAvatarUrl || model.person != null))
        // The pulse shows only when not busy and a coachmark is requested. onPopulateView
        // separately starts or stops its animation.
        binding.avatarPulse.visible(!isBusy && model.showCoachmark)
    }
}
