/*
 * Supplies the scope that a small dialog's content is built in: a centred title and subtitle,
 * full-width tertiary action buttons, and rows of secondary and primary buttons, all placed in the
 * column whose scope it delegates to. Every button wraps the caller's click handler so that, when
 * its flag is true, the click also runs dismiss, which asks the popup layout state to dismiss and
 * passes the dialog's own dismiss as the callback. The shorter overloads pass true, so their
 * clicks always dismiss. All Action calls share one flag, so only the first Action emits the
 * spacer above the actions.
 */
package dialogs.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The ColumnScope delegation is what lets align and weight be used on the modifiers below.
 */
class SmallDialogScopeImpl(
    override val dialog: SmallDialog,
    private val popupLayoutState: PopupLayoutState,
    columnScope: ColumnScope
) : SmallDialogScope, ColumnScope by columnScope {
    /**
     * Set by the first Action call and never reset, so it stays true for the life of this
     * instance.
     */
    private var spacerAdded: Boolean = false

    @Composable
    override fun Action(
        text: MNString,
        onClick: () -> Unit
    ) {
        // Passing true means this action's click always runs dismiss after onClick.
        Action(text, onClick, true)
    }

    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
    ) {
        // Passing true means a click on this single button always runs dismiss after the handler.
        GutterActions(firstGutterText, firstGutterOnClick, true)
    }

    @Composable
    override fun Subtitle(text: MNString) {
        // The top padding separates the subtitle from whatever was emitted above it in the column.
        TextComponent(
            TextModel(
                text = text,
                textColor = MNTheme.colors.textPrimary
            ),
            style = MNTheme.newTypography.bodySmall,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = MNTheme.spaces.spacing200),
        )
    }

    @Composable
    override fun Title(text: MNString) = TextComponent(
        TextModel(
            text = text,
            textColor = MNTheme.colors.textPrimary
        ),
        style = MNTheme.newTypography.titleLarge,
        modifier = Modifier.align(Alignment.CenterHorizontally),
    )

    override fun dismiss() {
        // The dialog's dismiss is handed to the layout state as a callback rather than called
        // here.
        popupLayoutState.dismiss { dialog.dismiss() }
    }

    /**
     * With enabled false, the click only runs onClick and the dialog stays open.
     */
    @Composable
    override fun Action(
        text: MNString,
        onClick: () -> Unit,
        enabled: Boolean,
    ) {
        // The spacer above the actions is only emitted once
        if (!this.spacerAdded) {
            this.spacerAdded = true
            // For example, three Action calls in a row give one spacer followed by three buttons.
            VerticalSpacer200()
        }
        SimpleButtonComponent(
            { text.get() },
            onClick = remember(onClick, enabled, this) {
                {
                    onClick()
                    // The caller's handler runs first, so it completes before dismiss is called.
                    if (enabled) dismiss()
                }
            },
            style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing100)
        )
    }

    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        enabled: Boolean,
    ) {
        // A blank label emits nothing, not even the padding.
        if (firstGutterText.isBlank()) return
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = firstGutterText.get(),
                onClick = remember(firstGutterOnClick, enabled, this) {
                    {
                        firstGutterOnClick()
                        if (enabled) dismiss()
                    }
                },
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = MNTheme.spaces.spacing300,
                    top = MNTheme.spaces.spacing200,
                    end = MNTheme.spaces.spacing300,
                ),
        )
    }

    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        enabled: Boolean,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
        secondEnabled: Boolean,
    ) {
        // Only when both labels are blank is the whole row skipped, including its padding.
        if (firstGutterText.isBlank() && secondGutterText.isBlank()) return
        Row(
            modifier = Modifier.padding(
                start = MNTheme.spaces.spacing300,
                top = MNTheme.spaces.spacing200,
                end = MNTheme.spaces.spacing300,
            )
        ) {
            // Each label is checked on its own, so either button can appear alone in the row.
            if (firstGutterText.isNotBlank) {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = firstGutterText.get(),
                        onClick = remember(firstGutterOnClick, enabled, this@SmallDialogScopeImpl) {
                            {
                                firstGutterOnClick()
                                if (enabled) this@SmallDialogScopeImpl.dismiss()
                            }
                        },
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.weight(1f),
                )
            }
            // The gap is added only between two buttons. For example, a blank first label with a
            // second label of OK gives one primary button and no gap.
            if (firstGutterText.isNotBlank && secondGutterText.isNotBlank) {
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
            }
            if (secondGutterText.isNotBlank) {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = secondGutterText.get(),
                        onClick = remember(secondGutterOnClick, secondEnabled, this@SmallDialogScopeImpl) {
                            {
                                secondGutterOnClick()
                                if (secondEnabled) this@SmallDialogScopeImpl.dismiss()
                            }
                        },
                    ),
                    style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }

    /**
     * Both flags are passed as true, so either button's click dismisses the dialog after its
     * handler runs.
     */
    @Composable
    override fun GutterActions(
        firstGutterText: MNString,
        firstGutterOnClick: () -> Unit,
        secondGutterText: MNString,
        secondGutterOnClick: () -> Unit,
    ) =
        GutterActions(
            firstGutterText,
            firstGutterOnClick,
            true,
            secondGutterText,
            secondGutterOnClick,
            true
        )
}
