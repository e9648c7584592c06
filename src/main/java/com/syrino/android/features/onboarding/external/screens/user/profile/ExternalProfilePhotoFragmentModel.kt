package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import onboarding.profile.ProfilePhotoConsumer
import solmebex.DispatchConsumer

/**
 * Model of the screen that adds or removes the profile photo. While a network is being created
 * there is no user yet, so the photo is kept in the credentials (ProfilePhotoConsumer); otherwise
 * it goes on the current user (DispatchConsumer case 23). The footer offers Skip without a photo.
 */
class ExternalProfilePhotoFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PROFILE_PHOTO

    val avatarModel: StackedAvatarModel = StackedAvatarModel().apply { resetAvatar(this) }

    val addDeleteButton: ButtonModel = createPrimaryActionButtonModel()

    val addDeletePhotoButton: ButtonModel
        get() = addDeleteButton

    val createNetworkClickHandler: MNConsumer<Any?> = ProfilePhotoConsumer(this, ProfilePhotoConsumer.BUTTON_TYPE_UNKNOWN)

    val defaultClickHandler: MNConsumer<Any?> = DispatchConsumer(this, handler, 23)

    init {
        refreshAvatar(avatarModel, addDeleteButton)
    }

    companion object {
        @JvmStatic
        fun resetAvatar(avatarModel: StackedAvatarModel) {
            avatarModel.avatar = AvatarDrawableResItem(R.drawable.greyed_default_avatar)
        }
    }
}
