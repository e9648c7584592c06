/*
 * Lays out the onboarding chooser screen inside a caller's Box. From top to bottom it shows a
 * spacer, a marketing image, the sign in and discover buttons under a light theme, and the create
 * network button under a dark theme. The three callbacks pass straight through to
 * ChooserButtonsContent and CreateNetworkButtonContent. Those objects are built afresh each time
 * this is invoked.
 */
package app.onboarding.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

data class ChooserScreenContent(
    private val boxScope: BoxScope,
    @Suppress("ValueObjectClass") private val spacerHeight: Float,
    @Suppress("ValueObjectClass") private val onSignInAction: () -> Unit,
    @Suppress("ValueObjectClass") private val onDiscoverAction: () -> Unit,
    @Suppress("ValueObjectClass") private val onCreateNetworkAction: () -> Unit
) {

    @Composable
    @Suppress("UnusedPrivateMember")
    operator fun invoke(scope: AnimatedVisibilityScope) {

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = with(boxScope) {
                // align is only available with a BoxScope receiver, so the stored scope must
                // belong to the Box this is invoked in. fillMaxSize is then chained after it.
                Modifier.align(Alignment.TopStart)
            }.fillMaxSize()
        ) {

            // spacerHeight is taken as dp, so 24f gives a 24.dp gap. Only the image below carries
            // weight(1f), so the image takes whatever height the spacer and buttons leave.
            Spacer(modifier = Modifier.height(spacerHeight.dp))

            // Marketing area image
            ImageComponent(
                model = ImageModel(
                    image = ImageResourceId(
                        resourceId = R.drawable.marketing_area,
                        contentDescription = MNString.fromStringRes(R.string.branding_area)
                    )
                ),
                modifier = Modifier.weight(1f)
            )

            // Main content of screen
            MNTheme(darkTheme = false) {
                ChooserButtonsContent(onSignInAction, onDiscoverAction)()
            }

            // Create network button
            MNTheme(darkTheme = true) {
                CreateNetworkButtonContent(onCreateNetworkAction)()
            }
        }
    }
}
