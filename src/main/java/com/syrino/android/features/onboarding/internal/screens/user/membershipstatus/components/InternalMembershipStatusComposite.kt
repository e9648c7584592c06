package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The list of membership status steps; it is rebuilt from the model's steps on each render. */
class InternalMembershipStatusComposite(model: InternalMembershipStatusModel) :
    BaseCompositeComponent<InternalMembershipStatusComposite, InternalMembershipStatusModel>(model) {

    override fun onSetupComponents() {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        clearAllComponents()
        model.steps.forEach { addComponent(InternalMembershipStatusStepComponent(InternalMembershipStatusStepModel(it))) }
    }
}
