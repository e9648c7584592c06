package com.syrino.android.ui.dialogs

import android.view.Gravity
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The content of a small dialog, read from its arguments: "title", "subtitle" (placed by
 * "subtitle_justify"), "actions" in the body, "gutter_actions" in the footer, and a cancel button
 * when the gutter is empty and "cancel_if_gutter_empty" holds. A button runs its action and then
 * dismisses the host if the action auto-dismisses.
 */
open class SmallDialogFragment : FullComponentFragment()
{
    override fun onSetupComponents()
    {
        val title = DialogArgumentSupplier(this, 5).invoke() as MNString
        val subtitle = DialogArgumentSupplier(this, 3).invoke() as MNString
        val actions = DialogArgumentSupplier(this, 0).resolveActions()
        val gutterActions = DialogArgumentSupplier(this, 2).resolveActions()
        val cancelIfGutterEmpty = DialogArgumentSupplier(this, 1).invoke() as Boolean
        val justify = DialogArgumentSupplier(this, 4).invoke() as Int
        val titleStyle = DialogArgumentSupplier(this, 6).invoke() as Int

        if (title.isNotBlank)
        {
            val style = if (titleStyle == TitleStyle.LARGE) TextStyle.TEXT_STYLE_1_GREY_1_BOLD else TextStyle.TEXT_STYLE_3_GREY_1_BOLD
            addHeaderComponent(TextComponent.create(title, style, null as MNColor?, 1))
        }
        if (subtitle.isNotBlank)
        {
            val alignment = when (justify and Gravity.HORIZONTAL_GRAVITY_MASK)
            {
                Gravity.LEFT, Gravity.START -> 0
                Gravity.RIGHT, Gravity.END -> 2
                else -> 1
            }
            addHeaderComponent(TextComponent.create(subtitle, TextStyle.TEXT_STYLE_4_GREY_3_REGULAR, null as MNColor?, alignment))
        }

        actions.forEachIndexed { index, action ->
            addBodyComponent(createButton(action, action.style ?: ButtonStyle.NAVIGATION, 0))
        }

        if (gutterActions.isEmpty())
        {
            if (cancelIfGutterEmpty)
            {
                val cancel = LegacyButtonComponent.create(com.syrino.android.R.string.cancel, ButtonStyle.NAVIGATION)
                cancel.model.setOnClickHandler(DialogCallbackConsumer<LegacyButtonModel>(this, 2))
                addFooterComponent(cancel)
            }
        }
        else
        {
            // The last gutter button is the primary one.
            gutterActions.forEachIndexed { index, action ->
                val style = if (index == gutterActions.lastIndex) ButtonStyle.ACTION_SINGLE_PRIMARY else ButtonStyle.ACTION_SINGLE_SECONDARY
                addFooterComponent(createButton(action, style, 3))
            }
        }
    }

    private fun createButton(action: ActionWithTitle, style: ButtonStyle, caseIndex: Int): LegacyButtonComponent
    {
        val button = LegacyButtonComponent.create(action.title, style)
        @Suppress("UNCHECKED_CAST")
        button.model.setOnClickHandler(ActionRunConsumer(action, this, caseIndex) as MNConsumer<LegacyButtonModel>)
        return button
    }

    /**
     * Inserts the components into the body from position index on.
     */
    fun addBodyComponent(index: Int, vararg components: BaseComponent<*, *>)
    {
        components.forEachIndexed { offset, component -> addComponent(1, component, index + offset) }
    }

    companion object
    {
        const val ARG_TITLE = "title"
        const val ARG_SUBTITLE = "subtitle"
        const val ARG_ACTIONS = "actions"
        const val ARG_GUTTER_ACTIONS = "gutter_actions"
        const val ARG_CANCEL_IF_GUTTER_EMPTY = "cancel_if_gutter_empty"
    }
}
