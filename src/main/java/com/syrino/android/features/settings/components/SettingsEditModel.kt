package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings entry that opens into an editor. The text being typed is the dirty text; it becomes
 * the input text only once the save handler reports success.
 */
class SettingsEditModel : BaseComponentModel<SettingsEditModel>() {
    var title: MNString = MNString.EMPTY
        private set
    var editorHint: MNString = MNString.EMPTY
        private set
    var inputText: String = ""
        private set
    private var dirtyText: String? = null
    var isExpanded: Boolean = false
    var onEditSave: MNBiConsumer<in SettingsEditModel, in MNConsumer<Boolean>>? = null
        private set

    fun setTitle(title: MNString): SettingsEditModel = apply { this.title = title }
    fun setEditorHint(hint: MNString): SettingsEditModel = apply { editorHint = hint }
    fun setInputText(text: String): SettingsEditModel = apply { inputText = text; dirtyText = null }
    fun setDirtyText(text: String): SettingsEditModel = apply { dirtyText = text }

    /** The text being edited, or the saved text while nothing was typed. */
    fun getDirtyText(): String = dirtyText ?: inputText

    /** Hands this model, with its dirty text, to the save handler; [onResult] hears whether it saved. */
    @Suppress("UNCHECKED_CAST")
    fun signalEditSave(onResult: MNConsumer<in Boolean>) {
        onEditSave?.accept(this, onResult as MNConsumer<Boolean>)
    }

    /** The user typed [text]; it stays dirty until a save succeeds. */
    fun signalTextChanged(text: String) {
        setDirtyText(text)
    }

    fun setOnEditSave(handler: MNBiConsumer<in SettingsEditModel, in MNConsumer<Boolean>>?): SettingsEditModel =
        apply { onEditSave = handler }
}
