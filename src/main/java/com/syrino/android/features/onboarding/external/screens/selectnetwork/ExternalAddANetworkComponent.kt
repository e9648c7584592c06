package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The "add a network" row of the "sign back in" list: an icon and a label. */
class ExternalAddANetworkComponent(model: ExternalAddANetworkModel) :
    BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) = Unit

    override fun onPopulateView() {
        binding.image.setImageResource(model.imageResId)
        binding.label.text = model.label.get(binding.root.context)
    }

    override fun onRenderLayout() = Unit
}
