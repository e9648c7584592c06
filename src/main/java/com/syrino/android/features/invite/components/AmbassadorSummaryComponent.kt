/*
 * Shows an ambassador's referral summary: members joined, referrals still needed and the next
 * level's name. All text is set from the model in onRenderLayout, and the init and populate hooks
 * do nothing.
 */
package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AmbassadorSummaryComponent(model: AmbassadorSummaryModel)
    : BaseComponent<AmbassadorSummaryComponent, AmbassadorSummaryModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentAmbassadorSummaryBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_ambassador_summary

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        // The counts are converted to strings because TextView.setText with an Int would treat the
        // value as a resource id.
        binding.membersJoinedCount.text = getModel().referralCount.toString()
        binding.membersToNextLevelText.text = getModel().referralsToNextLevel.toString()
        binding.nextLevelName.text = getModel().nextLevelName
    }
}
