/*
 * A composable lambda that lays out a space tag as one vertically centered row holding the avatar,
 * the label and the accent, drawn in that order from the model and style in params.
 */
package app.ui.spacetag

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.data.constants.SpaceTagSizes
import com.syrino.android.ui.compose.components.spacetag.Accent
import com.syrino.android.ui.compose.components.spacetag.Avatar
import com.syrino.android.ui.compose.components.spacetag.Label

class SpaceTagRowContent(
    private val sizes: SpaceTagSizes,
    private val params: SpaceTagParamsData,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The row is at least sizes.minHeight tall, and IntrinsicSize.Min sizes it to its
        // children's minimum intrinsic height so they can share one height.
        Row(
            modifier = Modifier
                .heightIn(min = sizes.minHeight)
                .height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(params.model, params.style)
            Label(params.model, params.style)
            Accent(params.model)
        }
    }
}
