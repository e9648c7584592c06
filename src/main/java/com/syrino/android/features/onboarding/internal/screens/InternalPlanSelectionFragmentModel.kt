/*
 * Holds the state for the plan selection screen. It reports the PLAN_SELECTION screen and keeps a
 * split-container model with a filling left column for the fragment's header row. It also owns a
 * footer whose next button is hidden and whose back click calls goBack. The description text and
 * the header subtitle are recomputed on each read.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.data.constants.ColumnWidth

/**
 * Defines the ViewModel for [InternalPlanSelectionFragment]
 */
class InternalPlanSelectionFragmentModel(handler : SubscriptionHandler)
    : BaseInternalOnboardingFragmentModel(handler) {

    override val screen : InternalOnboardingScreen = InternalOnboardingScreen.PLAN_SELECTION

    private val headerContainerModel = HorizontalSplitContainerModel().apply {
        // The split container holding the header and the sign-in/out button lets the left
        // column fill.
        columnWidth = ColumnWidth.LEFT_FILL
    }

    /**
     * This replaces the base footer with one instance built here. The fragment later sets
     * backButtonVisible to false on this same object.
     */
    override val footerModel = InternalOnboardingFooterModel().apply {
        nextButtonVisible = false
        setOnBackClickHandler { this@InternalPlanSelectionFragmentModel.goBack() }
    }

    /**
     * Chooses between two string resources depending on whether
     * Network.intermediate(true).hasPurpose() is true at the time of the read.
     */
    val descriptionText : MNString
        get() = MNString.fromStringRes(
            if (Network.intermediate(true).hasPurpose()) R.string.choose_a_plan_description_template
            else R.string.choose_a_plan_description_alt_template)

    override val headerModel : InternalOnboardingHeaderModel?
        get() {
            // If the base header is null the result is null and no subtitle is set. Otherwise the
            // choose_a_plan subtitle is applied on every read.
            return super.headerModel?.apply {
                subTitle = MNString.fromStringRes(R.string.choose_a_plan)
            }
        }


    // region Exposed getters for the Component

    val headerContainerViewModel: HorizontalSplitContainerModel
        get() = headerContainerModel

    // endregion Exposed getters for the Component

}
