/*
 * Previews two avatar images stacked and centred in a column. The first is a local drawable on a
 * yellow 150 dp square. The second is loaded from a URL, falls back to that same drawable as
 * placeholder, and is clipped to a circle on cyan.
 */
package previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Preview
@Composable
private fun AvatarImagePreview() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Background comes before size in the chain, so the yellow fill spans the full 150 dp
        // square the image is laid out in.
        ImageComponent(
            ImageModel(
                ImageResourceId(R.drawable.greyed_default_avatar, contentDescription = MNString.EMPTY)
            ),
            Modifier.background(Color.Yellow).size(150.dp)
        )

        // Clip is first in the chain, so the cyan background is cut to the circle too. Equal 100
        // dp width and height keep the clip a true circle rather than an oval.
        ImageComponent(
            ImageModel(
                UrlImage(
                    url = "https://media.example/sample-animation.gif",
                    placeholder = ImageResourceId(
                        R.drawable.greyed_default_avatar,
                        contentDescription = MNString.EMPTY
                    ),
                    contentDescription = MNString.EMPTY
                )
            ),
            Modifier
                .clip(CircleShape)
                .background(Color.Cyan)
                .size(100.dp, 100.dp)
        )
    }
}
