package com.syrino.android.features.settings.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a SettingsSwitchModel; a tap flips the switch and then runs the model's click handler. */
class SettingsSwitchComponent(model: SettingsSwitchModel) :
    BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    private lateinit var views: SettingsSwitchViews

    override fun getLayoutResource(): Int = R.layout.component_settings_switch

    override fun onInitializeLayout(rootView: View) {
        views = SettingsSwitchViews(rootView as ViewGroup)
        views.icon.visible(false)
    }

    override fun onClick() {
        model.toggled = !model.toggled
        views.switch.isChecked = model.toggled
    }

    override fun onPopulateView() {
        views.title.text = model.title.get(rootView.context)
        views.description.text = model.description.get(rootView.context)
        views.description.visible(views.description.text.isNotEmpty())
        views.switch.isChecked = model.toggled
    }

    override fun onRenderLayout() {}
}
