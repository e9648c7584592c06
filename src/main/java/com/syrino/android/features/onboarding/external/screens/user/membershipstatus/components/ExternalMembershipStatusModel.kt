package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The steps shown on the membership status screen, in order. */
class ExternalMembershipStatusModel : BaseComponentModel<ExternalMembershipStatusModel>() {
    private val stepList = mutableListOf<ExternalMembershipStatusStep>()

    val steps: List<ExternalMembershipStatusStep>
        get() = stepList

    fun addStep(step: ExternalMembershipStatusStep) {
        stepList.add(step)
    }

    fun clear() = stepList.clear()
}
