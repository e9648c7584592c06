package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import onboarding.membershipstatus.IndicatorColorPainter
import onboarding.membershipstatus.ProgressIndicatorColorPainter
import onboarding.membershipstatus.ProgressTextColorPainter
import onboarding.membershipstatus.SubtitleBinder

/** One row of the membership status list; the mark shows a warning for a step in trouble. */
class InternalMembershipStatusStepComponent(model: InternalMembershipStatusStepModel) :
    BaseComponent<InternalMembershipStatusStepComponent, InternalMembershipStatusStepModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentMembershipStatusStepBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_membership_status_step

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        val trouble = model.state == InternalMembershipStatusStepState.TROUBLE
        binding.title.setText(model.title)
        SubtitleBinder(this).invoke(binding.subtitle)
        binding.subtitle.visibility = if (model.subtitle.isBlank()) View.GONE else View.VISIBLE
        IndicatorColorPainter(this).invoke(binding.dot)
        ProgressIndicatorColorPainter(this).invoke(binding.exclaimBack)
        ProgressTextColorPainter(this).invoke(binding.exclaim)
        binding.exclaim.visibility = if (trouble) View.VISIBLE else View.GONE
        binding.exclaimBack.visibility = if (trouble) View.VISIBLE else View.GONE
        binding.status.setIndicatorColor(model.componentStyle.computeProgressIndicatorColor(Network.current().theme).get(viewContext))
        binding.status.progress = if (model.state == InternalMembershipStatusStepState.NOT_STARTED) 0 else 100
    }
}
