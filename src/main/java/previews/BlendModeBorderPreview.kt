/*
 * Builds one bordered cell for each entry of blendModes and places the cells in a wrapping row for
 * a preview. Each cell shows the mode's name above a placeholder drawable tinted red with that
 * mode. This lets the modes be compared side by side.
 */
package previews

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.blendModes
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Preview
@Composable
private fun BlendModeBorderPreview() {
    FlowRow {
        // The padding on either side of the border leaves an 8 dp gap outside each 1 dp black
        // frame and 8 dp inside it. Intrinsic minimum height and width shrink each cell to fit its
        // label and image.
        blendModes.forEach { mode ->
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min)
                    .padding(8.dp)
                    .border(1.dp, Color.Black)
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = mode.toString(),
                    color = Color.Black
                )
                // The tint pairs red with the current mode, so cells differ only in how red blends
                // with the drawable.
                ImageComponent(
                    ImageModel(
                        ImageResourceId(
                            R.drawable.placeholder,
                            ColorFilter.tint(Color.Red, mode),
                            MNString.EMPTY
                        )
                    ),
                    Modifier.fillMaxSize()
                )
            }
        }
    }
}
