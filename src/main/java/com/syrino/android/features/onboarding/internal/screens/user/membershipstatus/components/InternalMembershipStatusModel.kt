package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The steps of a membership status, in the order they are shown. */
class InternalMembershipStatusModel : BaseComponentModel<InternalMembershipStatusModel>() {
    private val stepList = mutableListOf<InternalMembershipStatusStep>()

    val steps: List<InternalMembershipStatusStep>
        get() = stepList

    fun addStep(step: InternalMembershipStatusStep) {
        stepList.add(step)
    }

    fun clear() = stepList.clear()
}
