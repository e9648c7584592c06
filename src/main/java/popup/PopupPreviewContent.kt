/*
 * Renders sample popup content: a full-width, 300 dp tall magenta box with centered "Dismiss
 * Content" text. Tapping the text closes the popup through a PopupLaunchAction built from the same
 * scope, popup state and visibility flag. The BoxScope argument is accepted but not used.
 */
package popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope

class PopupPreviewContent(
    val scope: CoroutineScope,
    val popupState: PopupLayoutState,
    val visibleState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .background(Color.Magenta),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Dismiss Content",
                modifier = Modifier.clickable(onClick = PopupLaunchAction(scope, popupState, visibleState)),
            )
        }
    }
}
