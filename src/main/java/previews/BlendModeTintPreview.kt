/*
 * Previews blendModes as a wrapping grid of avatar tiles. Each tile is tinted red with one mode
 * and overlaid with the mode's name in white on a half-transparent black strip.
 */
package previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.blendModes
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The opt-in is needed because FlowRow is part of the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Preview
@Composable
private fun BlendModeTintPreview() {
    FlowRow {
        // Each Box sizes itself to its content's intrinsic minimum and centres its children, so
        // the label sits over the middle of the image.
        blendModes.forEach { mode ->
            Box(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min),
                contentAlignment = Alignment.Center
            ) {
                // The image is drawn first, so it lies beneath the label that follows. Unlike the
                // border preview, it uses the avatar drawable and has no padding or frame.
                ImageComponent(
                    ImageModel(
                        ImageResourceId(
                            R.drawable.greyed_default_avatar,
                            ColorFilter.tint(Color.Red, mode),
                            MNString.EMPTY
                        )
                    ),
                    Modifier.fillMaxSize()
                )
                // The black background at 0.5 alpha keeps the white text readable over any tint
                // result.
                Text(
                    text = mode.toString(),
                    modifier = Modifier.background(Color.Black.copy(alpha = .5f)),
                    color = Color.White
                )
            }
        }
    }
}
