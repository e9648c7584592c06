/*
 * Supplies the creator-category screen's state: the title and subtitle text models, a footer
 * adjusted from the base one, no header, and an empty contextual network. The categories
 * themselves live in ExternalOnboarding.networkRegistration and are not copied here.
 * getCreatorCategories only forwards its two callbacks to
 * ExternalOnboarding.fetchCreatorCategories, so the fragment's success action runs when that
 * shared fetch finishes. Because categories is a getter, each read returns whatever list
 * networkRegistration holds at that moment.
 */
package com.syrino.android.features.onboarding.external.screens

import app.deferred.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ExternalNetworkCategoryFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Identifies this model as the NETWORK_CATEGORY step of the external onboarding screens.
     */
    override val screen = ExternalOnboardingScreen.NETWORK_CATEGORY

    /**
     * The getter returns null on every read, so no header is shown on this screen.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() = null

    /**
     * Changes the base footer if there is one: Next becomes Skip and moves on (SwitchConsumer 1), and
     * Back is shown and enabled. A null base footer stays null.
     */
    override val footerModel: ExternalOnboardingFooterModel? =
        super.footerModel?.apply {
            setNextButtonAsSkip()
            setOnNextClickHandler(SwitchConsumer(this@ExternalNetworkCategoryFragmentModel, 1))
            setBackButtonVisible(true)
            setBackButtonEnabled(true)
        }

    /**
     * Returns Network.EMPTY on every read for this screen.
     */
    override val contextualNetwork: Network get() = Network.EMPTY

    /**
     * Re-read from the shared registration on each access rather than cached in this model.
     */
    val categories: List<SelectableCategory>
        get() = ExternalOnboarding.networkRegistration.creatorCategories

    val titleViewModel = TextModel().apply {
        setText(MNString.fromStringRes(R.string.describe_yourself))
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
    }

    val subTitleViewModel = TextModel().apply {
        setText(MNString.fromStringRes(R.string.pick_as_many_apply))
        setStyle(TextStyle.TEXT_STYLE_3_GREY_5_REGULAR)
    }

    /**
     * Adds no logic of its own: success and error go straight to the shared ExternalOnboarding
     * fetch.
     */
    fun getCreatorCategories(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        ExternalOnboarding.fetchCreatorCategories(
            onSuccess,
            onError
        )
    }
}
