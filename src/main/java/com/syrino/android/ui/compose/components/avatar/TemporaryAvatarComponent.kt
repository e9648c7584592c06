/*
 * Shows a single avatar loaded from a URL, using a bundled placeholder drawable as the image's
 * placeholder, with a fixed square size. The result is clipped to a circle or a rectangle and
 * filled with the placeholder colour behind the image.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Deprecated("Use AvatarComponent instead")
@Composable
fun TemporaryAvatarComponent(
    avatarUrl: String,
    size: Dp,
    modifier: Modifier = Modifier,
    circular: Boolean = true,
) {
    // The caller's modifier sits outermost in the chain. Clip comes before background, so the
    // colour fills only the clipped shape. Both images get an empty content description.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                url = avatarUrl,
                placeholder = ImageResourceId(
                    resourceId = R.drawable.placeholder,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            ),
        ),
        modifier = modifier
            .clip(if (circular) CircleShape else RectangleShape)
            .background(color = MNColor.placeholder.get())
            .size(size, size)
    )
}
