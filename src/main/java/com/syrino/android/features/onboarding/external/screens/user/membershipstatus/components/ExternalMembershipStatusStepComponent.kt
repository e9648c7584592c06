package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import app.onboarding.membership.MembershipIndicatorColorBinder
import app.onboarding.membership.MembershipProgressColorBinder
import app.onboarding.membership.MembershipIconColorBinder
import app.onboarding.membership.MembershipSubtitleBinder

/** One row of the membership status list; the mark shows a warning for a step in trouble. */
class ExternalMembershipStatusStepComponent(model: ExternalMembershipStatusStepModel) :
    BaseComponent<ExternalMembershipStatusStepComponent, ExternalMembershipStatusStepModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentMembershipStatusStepBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_membership_status_step

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        val trouble = model.state == ExternalMembershipStatusStepState.TROUBLE
        binding.title.setText(model.title)
        MembershipSubtitleBinder(this).invoke(binding.subtitle)
        binding.subtitle.visibility = if (model.subtitle.isBlank()) View.GONE else View.VISIBLE
        MembershipIndicatorColorBinder(this).invoke(binding.dot)
        MembershipProgressColorBinder(this).invoke(binding.exclaimBack)
        MembershipIconColorBinder(this).invoke(binding.exclaim)
        binding.exclaim.visibility = if (trouble) View.VISIBLE else View.GONE
        binding.exclaimBack.visibility = if (trouble) View.VISIBLE else View.GONE
        binding.status.setIndicatorColor(model.componentStyle.computeProgressIndicatorColor(Network.current().theme).get(viewContext))
        binding.status.progress = if (model.state == ExternalMembershipStatusStepState.NOT_STARTED) 0 else 100
    }
}
