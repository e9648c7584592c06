/*
 * Wraps an indicator composable so it can run inside an AnimatedVisibility scope. It stacks the
 * content, given the current value of a shared Int state, above a 16 dp spacer.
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

class ListIndicatorSpacedContent(
    private val content: @Composable (indicatorCount: Int) -> Unit,
    private val visibleState: State<Int>
) {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Column(verticalArrangement = Arrangement.Top) {
            // The state is read here, inside composition, so a change to it recomposes this block
            // and passes the new count to the content.
            content(visibleState.value)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
