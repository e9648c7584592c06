package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [MembershipStatusAtAGlanceModel]: its status label, clickable as a whole. */
class MembershipStatusAtAGlanceComponent(
    model: MembershipStatusAtAGlanceModel
) : BaseComponent<MembershipStatusAtAGlanceComponent, MembershipStatusAtAGlanceModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentMembershipStatusAtAGlanceBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_membership_status_at_a_glance

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
        binding.statusLabel.setText(model.statusText)
    }
}
