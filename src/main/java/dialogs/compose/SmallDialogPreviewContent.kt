/*
 * Preview screen that pairs an "open" button with a sample SmallDialog whose visibility is held in
 * one remembered boolean.
 */
package dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.dialogs.compose.SmallDialog

@Composable
fun SmallDialogPreviewContent() {
    // Starts as true, so the dialog is already shown on first composition, and remember keeps the
    // value across recompositions.
    var openDialog by remember { mutableStateOf(true) }

    val smallDialogContent: @Composable () -> Unit = {
        SmallDialog.build {
            Title("Title Here".toMNString())
            Subtitle("Sub Title Here".toMNString())

            // Sets the flag to true, which leaves the dialog shown because it is only displayed
            // while the flag is true.
            Action("Action Here".toMNString()) { openDialog = true }

            GutterActions("Cancel".toMNString()) { openDialog = false }
            // Passes false as the third argument, yet the callback still sets the flag to false,
            // and that alone removes the dialog on the next recomposition.
            Action("Cancel Not Dismiss".toMNString(), {
                openDialog = false
            }, false)
        }
    }

    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = "Click to open",
            onClick = { openDialog = true },
        ),
        style = SimplePrimaryButtonStyle(SimpleButtonSize.Medium)
    )

    // The dialog is composed only while openDialog is true, so setting the flag to false from any
    // callback hides it.
    if (openDialog) {
        smallDialogContent.invoke()
    }
}
