/*
 * Holds the arguments of one composable call so Compose can re-run it: invoke receives the
 * composer and re-calls either the dialog's GutterActions or the date picker's Year item with the
 * stored values. The two public constructors fill the shared private fields in different orders,
 * so a field's name suits one case only, and kind decides how invoke casts the fields back. Each
 * call passes the stored flags with bit 1 set through updateChangedFlags.
 */
package dialogs.compose

import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

class GutterActionsRestartLambda private constructor(
    val kind: Int,
    val owner: Any,
    val label: Serializable,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val colors: Any,
    val content: Function<*>,
    val selected: Boolean,
    val flags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Date picker form: kind is fixed at 2 and each argument lands in the field of its own name.
     */
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        selected: Boolean,
        onClick: () -> Unit,
        label: String,
        colors: DatePickerColors,
        content: (Composer, Int) -> Unit,
        flags: Int,
    ) : this(2, modifier, label, onClick, enabled, colors, content, selected, flags)

    /**
     * Dialog form: the secondary label, action and enabled state are stored in colors, content and
     * selected, and kind must be 0 or 1, since any other value sends invoke down the date picker
     * branch.
     */
    constructor(
        owner: SmallDialogScopeImpl,
        label: MNString,
        onClick: () -> Unit,
        enabled: Boolean,
        secondaryLabel: MNString,
        secondaryOnClick: () -> Unit,
        secondaryEnabled: Boolean,
        flags: Int,
        kind: Int,
    ) : this(kind, owner, label, onClick, enabled, secondaryLabel, secondaryOnClick, secondaryEnabled, flags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // Kind 2 restarts the date picker's year item; the other kinds restart the dialog's gutter actions.
        when (kind) {
            0 -> (owner as SmallDialogScopeImpl).GutterActions(
                label as MNString, onClick, enabled, colors as MNString, content as () -> Unit, selected,
                p1, updateChangedFlags(flags or 1)
            )
            // Kind 1 makes the same call as kind 0.
            1 -> (owner as SmallDialogScopeImpl).GutterActions(
                label as MNString, onClick, enabled, colors as MNString, content as () -> Unit, selected,
                p1, updateChangedFlags(flags or 1)
            )
            else -> DatePickerKt.`access$Year`(
                owner as Modifier, enabled, selected, onClick, label as String, colors as DatePickerColors,
                content as (Composer, Int) -> Unit, p1, updateChangedFlags(flags or 1)
            )
        }
    }
}
