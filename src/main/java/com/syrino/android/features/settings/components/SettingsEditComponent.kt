package com.syrino.android.features.settings.components

import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.ui.listeners.EditorActionListener
import features.settings.edit.SettingsEditClickListener
import features.settings.edit.SettingsEditTextConsumer
import com.syrino.android.R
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

    /** Whether the editor is open. */
    val isInEditMode: Boolean get() = model.isExpanded

    /** Set while the component writes the input text itself, so the text listener skips it. */
    var isUpdatingText = false

    override fun onInitializeLayout(rootView: View) {
        binding.toggleIcon.setOnClickListener(SettingsEditClickListener(this, 0))
        binding.title.setOnClickListener(SettingsEditClickListener(this, 0))
        binding.iconCancel.setOnClickListener(SettingsEditClickListener(this, 2))
        binding.iconSave.setOnClickListener(SettingsEditClickListener(this, 1))
        binding.inputEdit.doAfterTextChanged { SettingsEditTextConsumer(this, 0).accept(it) }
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

    fun enterEditMode() = setExpanded(true)

    /** Closes the editor; after a successful save the typed text becomes the input text. */
    fun exitEditMode(saved: Boolean) {
        if (saved) model.setInputText(model.getDirtyText())
        setExpanded(false)
    }

    override fun onPopulateView() {
        binding.title.text = model.title.get(rootView.context)
        binding.inputEdit.hint = model.editorHint.get(rootView.context)
        if (binding.inputEdit.text.toString() != model.getDirtyText()) {
            isUpdatingText = true
            binding.inputEdit.setText(model.getDirtyText())
            isUpdatingText = false
        }
        binding.editorLayout.visible(model.isExpanded)
        binding.editorDivider.visible(model.isExpanded)
        binding.toggleIcon.rotation = if (model.isExpanded) 180f else 0f
        binding.spinner.visible(model.isBusy)
    }

    override fun onRenderLayout() {}
}
