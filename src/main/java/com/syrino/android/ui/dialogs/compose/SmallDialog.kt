/*
 * Builds small themed popups whose body is a SmallDialogScope lambda. Content picks light or dark,
 * then hands the layout state, dismiss handler and body to PopupLayout. The companion's show
 * helpers build a dialog with a fixed title, subtitle and gutter buttons and then show it. When
 * there is nothing to say, they skip the dialog and call onDismiss at once, so the caller's flow
 * still goes on.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import dialogs.compose.SmallDialogContent

open class SmallDialog(
    popupLayoutState: PopupLayoutState? = null,
    val onDismiss: () -> Unit = {},
    val theme: SmallDialogTheme = SmallDialogTheme.Default,
    val content: @Composable SmallDialogScope.() -> Unit = {}
) : BaseComposePopup<SmallDialogModel>() {
    // A state given by the caller wins; otherwise one is built already visible and tied to this
    // dialog's lifecycle scope.
    val layoutState: PopupLayoutState = popupLayoutState
        ?: PopupLayoutState(
            isVisible = true,
            scope = lifecycleScope
        )

    // Every instance points at the same SmallDialogModel value rather than building its own.
    val model: SmallDialogModel = SmallDialogModel

    override val viewModel: SmallDialogModel
        get() = model

    @Composable
    override fun Content() {
        // Default follows the device's dark mode, while Light and Dark force it, so a Light dialog
        // on a dark-mode device still renders with darkTheme false.
        val isDark =
            when (theme) {
                SmallDialogTheme.Default -> LocalContext.current.isDarkMode()
                SmallDialogTheme.Light -> false
                SmallDialogTheme.Dark -> true
            }

        MNTheme(darkTheme = isDark) {
            // Lays out this dialog's layout state, dismiss handler and content.
            PopupLayout(state = layoutState, onDismiss = onDismiss) { SmallDialogContent(this@SmallDialog)(this) }
        }
    }

    companion object {
        /**
         * Composes a dialog's content in place, as previews show it.
         */
        @Composable
        fun build(content: @Composable SmallDialogScope.() -> Unit) {
            // remember has no key, so the dialog built on the first composition is reused on every
            // recomposition.
            val dialog = remember { SmallDialog(content = content) }
            dialog.Content()
        }

        fun showInfo(
            title: MNString = MNString.EMPTY,
            subtitle: MNString = MNString.EMPTY,
            leftGutterText: MNString,
            leftGutterClick: () -> Unit,
            rightGutterText: MNString = MNString.EMPTY,
            rightGutterClick: () -> Unit = {},
            onDismiss: () -> Unit = {},
        ) {
            // With both texts blank no dialog is shown, and onDismiss runs right away instead.
            if (title.isBlank() && subtitle.isBlank()) {
                onDismiss()
                return
            }

            // The trailing lambda becomes the dialog's content and runs with SmallDialogScope as
            // its receiver, which is where Title, Subtitle and GutterActions come from.
            SmallDialog(
                onDismiss = onDismiss,
            ) {
                Title(title)
                Subtitle(subtitle)
                GutterActions(
                    leftText = leftGutterText,
                    leftClick = leftGutterClick,
                    rightText = rightGutterText,
                    rightClick = rightGutterClick,
                )
            }.show()
        }

        fun showError(
            commandError: CommandError,
            onDismiss: () -> Unit = {},
        ) {
            val message = commandError.message

            // A null or blank message shows nothing and only calls onDismiss; otherwise the text
            // goes through the MNString overload.
            if (message != null && !message.isBlank()) {
                showError(
                    message = message.toMNString(),
                    onDismiss = onDismiss
                )
            } else {
                onDismiss()
            }
        }

        fun showError(
            message: MNString,
            onDismiss: () -> Unit = {},
        ) {
            SmallDialog(
                onDismiss = onDismiss
            ) {
                Title(text = MNString.fromStringRes(R.string.something_went_wrong))
                // Direct callers that pass a blank message get the generic try-again text instead
                // of an empty subtitle.
                Subtitle(text = if (message.isBlank()) {
                    MNString.fromStringRes(R.string.error_try_again_later)
                } else {
                    message
                })
                // The okay button calls the same onDismiss that PopupLayout receives.
                GutterActions(
                    text = MNString.fromStringRes(R.string.okay),
                    onClick = onDismiss,
                )
            }.show()
        }
    }
}
