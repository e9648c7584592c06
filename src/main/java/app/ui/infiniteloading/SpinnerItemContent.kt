/*
 * Composable item content that draws a centred progress indicator and then runs the wrapped item
 * content.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.theme.StaticColors

/**
 * The wrapped content has the same signature as a page-loader trigger. It receives the item scope,
 * a callback and an error handler.
 */
internal class SpinnerItemContent(
    val content: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit
)
{
    @Composable
    operator fun invoke(scope: LazyItemScope)
    {
        // apply makes the LazyItemScope the receiver, which is needed for fillParentMaxWidth and
        // for passing the scope to content.
        scope.apply {

            Row(
                modifier = Modifier.fillParentMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {

                CircularProgressIndicator(
                    color = StaticColors.grey4,
                    backgroundColor = Color.Black.copy(alpha = 0.15f)
                )
            }

            // Both callbacks are empty, so any success or error the content reports is dropped.
            // The spinner row is emitted before the content.
            content(this, {}, {})
        }
    }
}
