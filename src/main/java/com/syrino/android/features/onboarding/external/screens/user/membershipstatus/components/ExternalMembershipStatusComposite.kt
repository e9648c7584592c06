package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The list of membership status steps; it is rebuilt from the model's steps on each render. */
class ExternalMembershipStatusComposite(model: ExternalMembershipStatusModel) :
    BaseCompositeComponent<ExternalMembershipStatusComposite, ExternalMembershipStatusModel>(model) {

    override fun onSetupComponents() {
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        clearAllComponents()
        model.steps.forEach { addComponent(ExternalMembershipStatusStepComponent(ExternalMembershipStatusStepModel(it))) }
    }
}
