/*
 * Same layout as the grey3 variant but framed in grey6: an outer Box paints the grey, pads by 8 dp
 * and holds a 100 dp shimmer square. ShimmerPreviewContent builds one with the given modifier and
 * invokes it at once.
 */
package preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.shimmerBrush

class GreyShimmerBoxContent(private val modifier: Modifier) {

    @Composable
    operator fun invoke() {
        // Background comes before padding, so the grey fills the 8 dp ring around the square.
        Box(
            modifier = Modifier
                .background(StaticColors.grey6)
                .padding(8.dp)
        ) {
            Box(
                modifier = modifier
                    .size(100.dp, 100.dp)
                    .background(shimmerBrush())
            )
        }
    }
}

/** The shimmer's preview: the grey frame with the shimmering square. */
@Composable
fun ShimmerPreviewContent(modifier: Modifier = Modifier) = GreyShimmerBoxContent(modifier)()
