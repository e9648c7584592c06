/*
 * Draws the chooser screen inside a box scope. A logo sits at the start edge, and its width
 * fraction and vertical bias come from animated states. Because those states are read during
 * composition, each change recomposes the logo and places it again. The chooser content slides in
 * and out with the shared transition. The fixed bias and the three callbacks are not used here;
 * they go unchanged to ChooserScreenContent, together with the outer box scope.
 */
package app.onboarding.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * The opt-in covers AnimatedVisibility called as an extension on Transition, which the chooser
 * content below relies on.
 */
@OptIn(ExperimentalAnimationApi::class)
internal class ChooserLayoutLambda(
    private val visibilityTransition: Transition<AnimationState>,
    private val widthState: State<Float>,
    private val biasState: State<Float>,
    private val bias: Float,
    private val onPrimarySelected: () -> Unit,
    private val onSecondarySelected: () -> Unit,
    private val onDismiss: () -> Unit
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(scope: BoxScope) {
        // The box fills its parent, so the logo's width fraction and bias are measured against the
        // full available area.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ) {
            // BiasAlignment(-1f, bias) keeps the logo flush with the start edge while the bias
            // moves it vertically: -1 is the top, 0 the centre and 1 the bottom. With a width
            // fraction of 0.5 the logo is half the box wide, and aspectRatio 1.5 then makes its
            // height two thirds of that width.
            ImageComponent(
                ImageModel(
                    ImageResourceId(
                        R.drawable.splash_logo,
                        contentDescription = MNString.fromStringRes(R.string.splash_logo)
                    )
                ),
                Modifier
                    .fillMaxWidth(widthState.value)
                    .align(BiasAlignment(-1f, biasState.value))
                    .aspectRatio(1.5f)
            )
        }
        // Chooser content slides in and out with the chooser state of the transition.
        visibilityTransition.AnimatedVisibility(
            visible = IsChooserStateFilter,
            enter = slideInVertically(
                animationSpec = spring(
                    stiffness = 70f
                ),
                initialOffsetY = NumberToIntLambda
            ),
            exit = slideOutVertically(
                animationSpec = spring(
                    stiffness = 70f
                ),
                targetOffsetY = NumberToIntIndexLambda
            ),
            content = { ChooserScreenContent(scope, bias, onPrimarySelected, onSecondarySelected, onDismiss)(this) }
        )
    }
}
