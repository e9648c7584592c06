package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.databinding.ComponentSettingsLabelBinding

/**
 * Shows a SettingsLabelModel; the style colours the title by the state it tells of.
 */
class SettingsLabelComponent(model: SettingsLabelModel) :
    BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {

    enum class Style(val titleColor: MNColor?) {
        DEFAULT(null),
        SUCCESS(MNColor.textSuccessColor),
        CAUTION(MNColor.textCautionColor),
        WARNING(MNColor.textWarningColor),
    }

    private val binding: ComponentSettingsLabelBinding by AutoComponentViewBinding(this) { ComponentSettingsLabelBinding.bind(it) }

    var style: Style = Style.DEFAULT
        private set

    fun setStyle(style: Style): SettingsLabelComponent {
        this.style = style
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_settings_label

    override fun onInitializeLayout(rootView: View) {}

    override fun onPopulateView() {
        binding.label.text = model.label.get(rootView.context)
        binding.title.text = model.title.get(rootView.context)
        style.titleColor?.let { binding.title.setTextColor(it) }
        binding.leftIcon.visible(model.leftIcon != INVALID_ICON)
        if (model.leftIcon != INVALID_ICON) binding.leftIcon.setImageResource(model.leftIcon)
        model.leftIconColor?.let {
            binding.leftIcon.imageTintList = ColorStateList.valueOf(rootView.context.getColor(it))
        }
        binding.rightIcon.visible(model.hasChevron)
        if (model.hasChevron) binding.rightIcon.setImageResource(R.drawable.chevron_forward_24)
    }

    override fun onRenderLayout() {}

    private companion object {
        const val INVALID_ICON = 0
    }
}
