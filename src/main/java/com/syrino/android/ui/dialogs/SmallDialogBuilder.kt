package com.syrino.android.ui.dialogs

import android.os.Bundle
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/**
 * Collects the content of a small dialog (title, subtitle, actions, gutter buttons and how it may
 * be dismissed) and shows it in the given SmallDialog, or in a new one.
 */
class SmallDialogBuilder @JvmOverloads constructor(val dialog: SmallDialog = SmallDialog())
{
    private var title: MNString = MNString.EMPTY
    private var subtitle: MNString = MNString.EMPTY
    private val actions = ArrayList<ActionWithTitle>()
    private val gutterActions = ArrayList<ActionWithTitle>()
    private var cancelIfGutterEmpty = false
    private var autoDismissOnOutsideClick = true

    fun withTitle(title: MNString): SmallDialogBuilder = apply { this.title = title }

    fun withTitle(@StringRes titleRes: Int): SmallDialogBuilder = withTitle(MNString.fromStringRes(titleRes))

    fun withTitle(title: String?): SmallDialogBuilder = withTitle(MNString.fromString(title ?: ""))

    fun setTitle(title: String?): SmallDialogBuilder = withTitle(title)

    fun withSubtitle(subtitle: MNString): SmallDialogBuilder = apply { this.subtitle = subtitle }

    fun withSubtitle(@StringRes subtitleRes: Int): SmallDialogBuilder = withSubtitle(MNString.fromStringRes(subtitleRes))

    fun withSubtitle(subtitle: String?): SmallDialogBuilder = withSubtitle(MNString.fromString(subtitle ?: ""))

    fun addAction(action: ActionWithTitle): SmallDialogBuilder = apply { actions.add(action) }

    fun hasActions(): Boolean = actions.isNotEmpty()

    /**
     * A single gutter button, replacing any set before.
     */
    fun withGutter(action: ActionWithTitle): SmallDialogBuilder = withGutters(action)

    /**
     * The gutter buttons in order; the last is the primary one.
     */
    fun withGutters(vararg actions: ActionWithTitle): SmallDialogBuilder = apply {
        gutterActions.clear()
        gutterActions.addAll(actions)
    }

    /**
     * With no gutter buttons, a cancel button is shown when this is set.
     */
    fun withCancelIfGutterEmpty(cancelIfGutterEmpty: Boolean): SmallDialogBuilder = apply { this.cancelIfGutterEmpty = cancelIfGutterEmpty }

    fun withAutoDismissOnOutsideClick(autoDismiss: Boolean): SmallDialogBuilder = apply { autoDismissOnOutsideClick = autoDismiss }

    fun show()
    {
        val arguments = dialog.arguments ?: Bundle()
        arguments.putBoolean(SmallDialogFragment.ARG_CANCEL_IF_GUTTER_EMPTY, cancelIfGutterEmpty)
        arguments.putBoolean(BaseContainerDialog.ARG_DISMISS_ON_OUTSIDE_CLICK, autoDismissOnOutsideClick)
        dialog.arguments = arguments
        dialog.show(title, subtitle, actions, gutterActions)
    }
}
