/*
 * Renders a 100 by 100 dp shimmer square inside a grey3 frame with 8 dp of padding. The frame
 * comes out 116 dp square when the caller's modifier adds no size.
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

class Grey3ShimmerBoxContent(private val modifier: Modifier) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .background(StaticColors.grey3)
                .padding(8.dp)
        ) {
            // The caller's modifier comes before size, so any padding it adds sits outside the
            // square.
            Box(
                modifier = modifier
                    .size(100.dp, 100.dp)
                    .background(shimmerBrush())
            )
        }
    }
}
