/*
 * Draws a dialog button label as centered text for use inside a Row.
 */
package dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun RowScope.TextContentLambda(label: MNString) {
    // Shows label in textPrimaryColor with labelLarge typography set to center alignment. Vertical
    // padding of spacing150 sets the height, and wrapContentHeight with CenterVertically keeps the
    // text in the middle when the row is given more height than the text needs.
    TextComponent(
        model = TextModel(
            text = label,
            textColor = MNTheme.colors.textPrimaryColor
        ),
        style = MNTheme.newTypography.labelLarge.copyWithAlignment(TextAlign.Center),
        modifier = Modifier
            .padding(vertical = MNTheme.spaces.spacing150)
            .wrapContentHeight(Alignment.CenterVertically)
    )
}
