package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import app.ui.handlers.ClickHandler
import com.syrino.android.R
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A network row of the "sign back in" list: its name; a tap switches to that network. */
class ExternalNetworkListItemComponent(model: ExternalNavigateToNetworkListItem) :
    BaseComponent<ExternalNetworkListItemComponent, ExternalNavigateToNetworkListItem>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentNetworkListItemBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        binding.root.setOnClickListener(ClickHandler(this, 11))
    }

    override fun onPopulateView() {
        binding.label.text = model.name
    }

    override fun onRenderLayout() = Unit
}
