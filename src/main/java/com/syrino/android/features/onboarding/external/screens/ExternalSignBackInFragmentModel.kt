/*
 * Supplies the sign-back-in screen's list rows and its one action. The rows are computed once at
 * construction from AppSession and AppConfig. Header and footer models are always null.
 * relaunchApp restarts onboarding under a different strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalHeadingNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItem
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSignBackInFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * The order is an optional previous-network block, then the switch heading, then the saved
     * networks, then the add row. With a previous network and two saved ones this gives six items:
     * heading, previous, heading, saved, saved, add. With neither, it gives just heading and add.
     */
    val listItemModels : List<ExternalNetworkListItem> = ArrayList<ExternalNetworkListItem>().apply {
        if (AppSession.hasPreviousNetwork) {
            add(ExternalHeadingNetworkListItem(MNString.fromStringRes(R.string.group_sign_back_into_ellipsis)))
            // The previous network may also be in the saved list, and nothing here removes the
            // duplicate.
            add(ExternalNavigateToNetworkListItem(AppSession.previousNetwork))
        }
        add(ExternalHeadingNetworkListItem(MNString.fromStringRes(R.string.group_switch_networks)))
        if (AppConfig.savedNetworksList.isNotEmpty()) {
            addAll(AppConfig.savedNetworksList.map{ ExternalNavigateToNetworkListItem(it) })
        }
        add(ExternalAddANetworkListItem(MNString.fromStringRes(R.string.add_a_network)))
    }

    override val screen = ExternalOnboardingScreen.SIGN_BACK_IN

    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    /**
     * Begins LAUNCH_MULTI_TENANT from CHOOSER, so the user returns to network selection instead of
     * this list.
     */
    fun relaunchApp() {
        beginStrategy(strategy = ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, startingScreen = ExternalOnboardingScreen.CHOOSER)
    }

}
