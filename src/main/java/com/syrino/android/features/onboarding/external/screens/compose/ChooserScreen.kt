package com.syrino.android.features.onboarding.external.screens.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import app.onboarding.compose.AnimationState
import app.onboarding.compose.ChooserAnimationSpec
import app.onboarding.compose.ChooserAutoAdvanceCoroutine
import app.onboarding.compose.ChooserButtonContent
import app.onboarding.compose.ChooserFadeSpecLambda
import app.onboarding.compose.ChooserLayoutLambda
import app.onboarding.compose.ChooserStateCoroutine
import app.onboarding.compose.NoRippleTheme

/**
 * Top-level composable for the onboarding Chooser screen.
 *
 * The screen animates between two states using a Compose Transition:
 *
 * **Splash State**:
 * - Logo at full scale (1.0), vertically centered (bias 0.0)
 *
 * **Chooser State**:
 * - Logo shrinks (scale 0.325) and moves to the top (bias -1.0)
 *
 * @param onSignInClick Invoked when the sign-in option is chosen.
 * @param onSearchClick Invoked when the search option is chosen.
 * @param onCreateClick Invoked when the create option is chosen.
 * @param showSplash Whether to start in the splash state (true) or the chooser state (false).
 *   Defaults to false.
 * @param onAutoAdvance Passed to the effect keyed on the transition's current state.
 *   Defaults to a no-op.
 */
@Composable
fun ChooserScreen(
    onSignInClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCreateClick: () -> Unit,
    showSplash: Boolean = false,
    onAutoAdvance: () -> Unit = {},
) {
    // Calculate responsive logo size from the screen width
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // Logo size in dp is a fixed share of the screen width: width / 1.5 * 0.325. On a 360dp-wide
    // screen that is 360 / 1.5 * 0.325 = 78dp.
    val LogoSize = screenWidthDp / 1.5f * 0.325f

    // Create transition state based on showSplash parameter
    val animationState = remember {
        // remember has no key, so changing showSplash after the first composition never resets the
        // state. Only ChooserStateCoroutine moves it afterwards.
        mutableStateOf(if (showSplash) AnimationState.Splash else AnimationState.Chooser)
    }
    val transition = updateTransition(
        targetState = animationState.value,
        label = "Splash To Chooser Transition"
    )

    // Calculate logo dimensions and position based on animation state
    val logoScale = transition.animateFloat(
        transitionSpec = { ChooserFadeSpecLambda(this) },
        label = "Logo Scale Animation"
    ) { state ->
        if (state == AnimationState.Splash) 1f else 0.325f
    }

    // Scale and bias use different transition specs, so the logo's shrink and its move to the top
    // may not finish together.
    val verticalBias = transition.animateFloat(
        transitionSpec = { ChooserAnimationSpec(this) },
        label = "Logo Vertical Alignment Animation"
    ) { state ->
        if (state == AnimationState.Splash) 0f else -1f
    }

    // Render the layout directly using OnboardingLayout
    OnboardingLayout {
        ChooserLayoutLambda(
            visibilityTransition = transition,
            widthState = logoScale,
            biasState = verticalBias,
            bias = LogoSize,
            onPrimarySelected = onSignInClick,
            onSecondarySelected = onSearchClick,
            onDismiss = onCreateClick
        )(this)
    }

    // Runs once to update the animation state
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this starts once per entry into composition. It receives the mutable
        // state itself so that it can change the transition's target from inside the coroutine.
        ChooserStateCoroutine(animationState)
    }

    // Restarts whenever the transition settles on a new state
    LaunchedEffect(transition.currentState) {
        // The key is transition.currentState, not the target state, so this restarts only after an
        // animation has settled. While the logo is still moving, the effect started for the old
        // state keeps running.
        ChooserAutoAdvanceCoroutine(transition, onAutoAdvance)
    }
}

/**
 * Single chooser button: a rounded image with its content on top.
 *
 * Pressing the button animates its padding from 0dp to 2dp, giving a "sinking" effect.
 *
 * @param label The button text label
 * @param iconRes Drawable shown as the button background
 * @param contentDescription Content description of the image
 * @param modifier Modifier applied to the button
 * @param onClick Invoked when the button is clicked
 */
@Composable
internal fun ChooserButton(
    label: MNString,
    @DrawableRes iconRes: Int,
    contentDescription: MNString,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Create interaction source for press detection
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Animate button padding while pressed
    val buttonScale by animateDpAsState(
        targetValue = when {
            // The 2dp inset is the padding on every side, so the image shrinks by 4dp in each
            // dimension while pressed.
            isPressed -> 2.dp
            else -> 0.dp
        },
        label = "Chooser Button Press Down Animation"
    )

    // Order matters. The padding comes after clickable, so the touch area keeps the full 112dp
    // height and only the drawn content moves inward. Putting the padding first would shrink the
    // hit area while the button is pressed.
    val buttonModifier = modifier
        .height(112.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        )
        .padding(buttonScale)

    // The content is stacked over the image and centered, so the label sits in the middle of the
    // background whatever its size.
    Box(
        modifier = buttonModifier,
        contentAlignment = Alignment.Center
    ){
        // The corners are clipped on the image only, not on the Box. The click area stays
        // rectangular.
        ImageComponent(
            model = ImageModel(
                image = ImageResourceId(
                    resourceId = iconRes,
                    contentDescription = contentDescription,
                    contentScale = ContentScale.FillWidth
                )
            ),
            modifier = Modifier.clip(RoundedCornerShape(16.dp))
        )
        // The content gets the same interactionSource, so presses on it also drive isPressed and
        // the sink animation. NoRippleTheme matches indication = null on the outer clickable, so
        // neither layer draws a ripple.
        CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
            ChooserButtonContent(
                label = label,
                onClick = onClick,
                innerScope = this@Box,
                interactionSource = interactionSource
            )
        }
    }
}

@Preview
@Composable
internal fun SignInChooserButtonPreview() {
    MNTheme {
        ChooserButton(
            label = MNString.fromString("Sign In"),
            iconRes = android.R.drawable.ic_menu_myplaces,
            contentDescription = MNString.fromString("Sign In"),
            onClick = {}
        )
    }
}

@Preview
@Composable
internal fun SearchChooserButtonPreview() {
    MNTheme {
        ChooserButton(
            label = MNString.fromString("Search"),
            iconRes = android.R.drawable.ic_menu_search,
            contentDescription = MNString.fromString("Search"),
            onClick = {}
        )
    }
}

@Preview
@Composable
internal fun ChooserScreenPreview() {
    MNTheme {
        ChooserScreen(
            onSignInClick = {},
            onSearchClick = {},
            onCreateClick = {}
        )
    }
}

@Preview
@Composable
internal fun AnimateToChooserScreenPreview() {
    MNTheme {
        // Starting with showSplash = true previews the animation from splash to chooser. The
        // preview above it starts directly in the chooser state.
        ChooserScreen(
            onSignInClick = {},
            onSearchClick = {},
            onCreateClick = {},
            showSplash = true
        )
    }
}
