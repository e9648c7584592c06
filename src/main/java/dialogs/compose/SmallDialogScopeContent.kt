/*
 * Sample SmallDialogScope body that emits a title, a subtitle, three actions and three gutter
 * rows, each wired to a no-op callback.
 */
package dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

@Composable
fun SmallDialogScope.SmallDialogScopeContent() {
    Title("Title".toMNString())
    Subtitle("Subtitle".toMNString())
    Action("Action".toMNString(), EmptyActionA)
    Action("Action 2".toMNString(), EmptyActionB)
    // The trailing false is given only here and in the last gutter row; the other entries use
    // whatever default the scope declares.
    Action("Action No Dismiss".toMNString(), EmptyActionC, false)
    GutterActions("First Gutter".toMNString(), EmptyActionD)
    GutterActions("First Gutter".toMNString(), EmptyActionE, "Second Gutter".toMNString(), EmptyActionF)

    // Two-button gutter row where each label, callback and flag triple describes one button, both
    // flags being false.
    GutterActions(
        "No Dismiss 1".toMNString(), EmptyActionG, false,
        "No Dismiss".toMNString(), EmptyActionH, false
    )
}
