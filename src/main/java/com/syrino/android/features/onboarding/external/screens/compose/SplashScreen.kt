/*
 * Plays a timed splash sequence over the onboarding background. At 500 ms a centered box appears,
 * and at 2500 ms the logo appears inside it. Once the logo shows, onFinished is invoked. Two local
 * state flags drive this sequence; they start from the parameters, so previews can pass true to
 * skip the waits.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    isSplashVisible: Boolean = false,
    isLogoVisible: Boolean = false,
    onFinished: (() -> Unit)? = {}
) {
    // The remember call has no key, so the parameters only seed the state on first composition and
    // later changes to them are ignored.
    var showSplash by remember { mutableStateOf(isSplashVisible) }
    var showLogo by remember { mutableStateOf(isLogoVisible) }
    OnboardingLayout {
        if (showSplash) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The logo is drawn only while showSplash is also true; isLogoVisible true with
                // isSplashVisible false still hides the logo until the 500 ms timer fires.
                if (showLogo) {
                    ImageComponent(
                        ImageModel(
                            ImageResourceId(
                                R.drawable.header_white,
                                contentScale = ContentScale.FillWidth
                            )
                        ),
                        Modifier.padding(end = 32.dp, start = 32.dp)
                    )
                }
            }
        }
        if (showLogo) {
            // The Unit key makes the callback fire once, when showLogo first becomes true, and not
            // on every recomposition.
            LaunchedEffect(Unit) {
                onFinished?.invoke()
            }
        }
    }
    // Both timers start together on first composition, so the logo appears 2500 ms after the
    // start, which is 2000 ms after the splash box.
    LaunchedEffect(Unit) {
        delay(500)
        showSplash = true
    }
    LaunchedEffect(Unit) {
        delay(2500)
        showLogo = true
    }
}

@Preview
@Composable
internal fun SplashScreenWithLogoPreview() {
    SplashScreen(true, true)
}

@Preview
@Composable
internal fun SplashScreenPreview() {
    MNTheme {
        SplashScreen()
    }
}
