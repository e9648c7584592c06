package com.syrino.android.features.settings.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a SettingsSwitchCardModel; a tap flips the switch and then runs the model's click handler. */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) :
    BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {

    private lateinit var views: SettingsSwitchViews

    override fun getLayoutResource(): Int = R.layout.component_settings_switch_card

    override fun onInitializeLayout(rootView: View) {
        views = SettingsSwitchViews(rootView as ViewGroup)
    }

    override fun onClick() {
        model.toggled = !model.toggled
        views.switch.isChecked = model.toggled
    }

    override fun onPopulateView() {
        views.icon.visible(model.icon != 0)
        if (model.icon != 0) views.icon.setImageResource(model.icon)
        views.title.text = model.title.get(rootView.context)
        views.description.text = model.description.get(rootView.context)
        views.switch.isChecked = model.toggled
    }

    override fun onRenderLayout() {}
}
