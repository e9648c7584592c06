/*
 * Composable that fills the available space and centres a legacy avatar built from a fixed sample
 * image.
 */
package app.avatar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.app.component.image.LegacyAvatarComponent

@Composable
fun AvatarPreviewLambda() {
    // Centre alignment keeps the avatar in the middle whatever its own size.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LegacyAvatarComponent(
            "https://static.remove.bg/sample-gallery/graphics/bird-thumbnail.jpg"
        )
    }
}
