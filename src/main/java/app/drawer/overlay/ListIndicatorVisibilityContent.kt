/*
 * Wraps an indicator composable for an AnimatedVisibility scope. It places a 16 dp spacer above
 * the content, and the content receives the current value of a shared Int state.
 */
package app.drawer.overlay

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ListIndicatorVisibilityContent(
    private val content: @Composable (indicatorCount: Int) -> Unit,
    private val visibleState: State<Int>
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(verticalArrangement = Arrangement.Top) {
            Spacer(modifier = Modifier.height(16.dp))
            // The state is read during composition, so the block recomposes and the content gets
            // the updated count whenever the state changes.
            content(visibleState.value)
        }
    }
}
