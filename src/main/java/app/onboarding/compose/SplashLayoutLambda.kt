/*
 * Lays out the splash screen as a full-size column. A weighted spacer and a weighted lower column
 * share the leftover height equally, so the logo sits between them near the middle. The logo fades
 * and scales in from nothing with stiffness-70 springs when visibleState turns true. It has no
 * exit animation, so it disappears at once if the flag turns false. The progress area below
 * depends only on themeShownState.
 */
package app.onboarding.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

internal class SplashLayoutLambda(
    private val visibleState: MutableState<Boolean>,
    private val onFinished: () -> Unit,
    private val themeShownState: MutableState<Boolean>
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This weight-1 spacer balances the weight-1 lower column. Removing either would push
            // the logo to the top or the bottom.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // This block only decides when the logo appears. SplashLogoContent receives the outer
            // column scope and onFinished for whatever it draws.
            AnimatedVisibility(
                visible = visibleState.value,
                enter = fadeIn(
                    animationSpec = spring(
                        stiffness = 70f
                    ),
                    initialAlpha = 0f
                ) + scaleIn(
                    animationSpec = spring(
                        stiffness = 70f
                    ),
                    initialScale = 0f
                ),
                exit = ExitTransition.None,
                label = "Logo enter animation",
                content = { SplashLogoContent(this@Column, onFinished)(this) }
            )
            // The lower column takes the other equal share of leftover height and centres its
            // content vertically within that share, aligned to the start edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The themed content only appears once the splash timeout has elapsed.
                if (themeShownState.value) {
                    MNTheme(true) { SplashProgressLambda() }
                }
            }
        }
    }
}
