/*
 * Shows three radio-style options for the app's contrast mode, one for each AppContrastMode value,
 * with the saved mode pre-checked. Choosing an option stores it on App and recreates the activity,
 * so the screen is rebuilt with the new theme.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsAppearanceFragment : BaseSettingsFragment<SettingsAppearanceFragment>() {
    val followSystemCheckBox: CheckBoxComponent = CheckBoxComponent(CheckBoxModel())
    val darkModeCheckBox: CheckBoxComponent = CheckBoxComponent(CheckBoxModel())
    val lightModeCheckBox: CheckBoxComponent = CheckBoxComponent(CheckBoxModel())

    /**
     * Sets up one checkbox field for a mode and appends it. The when is used as an expression, so
     * it must cover every AppContrastMode value.
     */
    private fun addContrastModeOption(checkBoxComponent: CheckBoxComponent, contrastMode: AppContrastMode) {
        checkBoxComponent.withDefaultHorizontalMargins()
        val label = when (contrastMode) {
            AppContrastMode.FOLLOW_SYSTEM -> R.string.device_settings
            AppContrastMode.DARK -> R.string.dark_mode
            AppContrastMode.LIGHT -> R.string.light_mode
        }
        val model = checkBoxComponent.model
        model.setStyle(CheckBoxModel.STYLE_RADIO)
        model.setText(label)
        if (App.appContrastMode == contrastMode) {
            model.setChecked()
        }
        // Recreating the activity runs setup again, so the checked state shown afterwards is read
        // back from App.appContrastMode.
        model.setOnCheckChangedListener {
            App.appContrastMode = contrastMode
            requireActivity().recreate()
        }
        addBodyComponent(checkBoxComponent)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_appearance)
        addSpacer()
        addText(R.string.choose_how_experience_looks_template)
        addSmallSpacer()
        addContrastModeOption(followSystemCheckBox, AppContrastMode.FOLLOW_SYSTEM)
        addContrastModeOption(darkModeCheckBox, AppContrastMode.DARK)
        addContrastModeOption(lightModeCheckBox, AppContrastMode.LIGHT)
    }
}
