package com.syrino.android.features.settings.components

import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.ui.listeners.EditorActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a SettingsEditModel: the title with a toggle that opens the editor, whose save icon hands
 * the typed text to the model's save handler and whose cancel icon drops it.
 */
class SettingsEditComponent(model: SettingsEditModel) :
    BaseComponent<SettingsEditComponent, SettingsEditModel>(model) {

    val binding: ComponentSettingsEditBinding by AutoComponentViewBinding(this) { ComponentSettingsEditBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_settings_edit

    override fun onInitializeLayout(rootView: View) {
        binding.toggleIcon.setOnClickListener { setExpanded(!model.isExpanded) }
        binding.title.setOnClickListener { setExpanded(!model.isExpanded) }
        binding.iconCancel.setOnClickListener { setExpanded(false) }
        binding.iconSave.setOnClickListener { save() }
        binding.inputEdit.doAfterTextChanged { model.setDirtyText(it?.toString().orEmpty()) }
        binding.inputEdit.setOnEditorActionListener(EditorActionListener(this, 2))
        model.addOnBusyHandler { busy ->
            binding.spinner.visible(busy)
            binding.iconLayout.visible(!busy)
        }
    }

    private fun setExpanded(expanded: Boolean) {
        model.isExpanded = expanded
        // Closing the editor drops what was typed.
        if (!expanded) model.setInputText(model.inputText)
        onPopulateView()
    }

    private fun save() {
        val text = model.getDirtyText()
        model.onEditSave?.accept(model, MNConsumer { saved: Boolean ->
            if (saved) {
                model.setInputText(text)
                setExpanded(false)
            }
        })
    }

    override fun onPopulateView() {
        binding.title.text = model.title.get(rootView.context)
        binding.inputEdit.hint = model.editorHint.get(rootView.context)
        if (binding.inputEdit.text.toString() != model.getDirtyText()) binding.inputEdit.setText(model.getDirtyText())
        binding.editorLayout.visible(model.isExpanded)
        binding.editorDivider.visible(model.isExpanded)
        binding.toggleIcon.rotation = if (model.isExpanded) 180f else 0f
        binding.spinner.visible(model.isBusy)
    }

    override fun onRenderLayout() {}
}
