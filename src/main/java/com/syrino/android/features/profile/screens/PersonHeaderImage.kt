/*
 * Draws a person's header as a full-width image loaded from url, cropped to an ultra-wide ratio
 * and given an empty content description. Tapping it opens the background image viewer.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

internal class PersonHeaderImage(private val person: Person, private val url: String) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The click opens person.backgroundImageUrl rather than the url passed in here, so the
        // viewer shows a different image whenever the two differ.
        ImageComponent(
            ImageModel(
                UrlImage(
                    url,
                    ImageScale.CROP,
                    AspectRatio.ULTRA_WIDE,
                    contentDescription = MNString.EMPTY
                )
            ),
            Modifier
                .fillMaxWidth()
                .clickable(onClick = ViewBackgroundImageAction(person))
        )
    }
}
