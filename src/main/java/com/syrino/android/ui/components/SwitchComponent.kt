package com.syrino.android.ui.components

import android.view.View
import app.html.callbacks.MultiClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A row with a title and an on/off switch, as a SwitchModel describes it; while the model is busy
 * a spinner takes the switch's place.
 */
class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSwitchBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_switch

    override fun onInitializeLayout(view: View) {
        // Taps are taken from the switch and the title only.
        detachRootViewClickListener()
        binding.switchButton.setOnClickListener { if (model.isEnabled) model.signalToggle() }
        binding.text.setOnClickListener(MultiClickListener(this, 1))
    }

    override fun onPopulateView() {
        binding.text.text = model.title
        binding.switchButton.isChecked = model.isToggled
    }

    override fun onRenderLayout() {
        binding.switchButton.isEnabled = model.isEnabled
    }

    override fun onShowSpinner(isBusy: Boolean) {
        super.onShowSpinner(isBusy)
        binding.spinner.visibility = if (isBusy) View.VISIBLE else View.GONE
        binding.switchButton.visibility = if (isBusy) View.INVISIBLE else View.VISIBLE
    }
}
