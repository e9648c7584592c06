/*
 * Provides a full-screen container that draws a cropped splash drawable as the background and
 * layers caller content over it inside a Box. The given alignment positions that content, and the
 * preview shows the background alone within the theme.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun OnboardingLayout(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // The caller's modifier comes first and fillMaxSize is added after it, so the layout always
    // fills the available space.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = alignment
    ) {
        // Full-screen splash background drawn behind the content
        ImageComponent(
            ImageModel(
                ImageResourceId(
                    R.drawable.splash_screen,
                    contentDescription = MNString.fromStringRes(R.string.splash_background),
                    contentScale = ContentScale.Crop
                )
            ),
            Modifier.fillMaxSize()
        )
        // Content is emitted after the image, so it is drawn on top of the background.
        content()
    }
}

@Preview
@Composable
internal fun OnboardingLayoutPreview() {
    MNTheme {
        OnboardingLayout { }
    }
}
