/*
 * Bottom-anchored popup sheet: a full-screen Box stacks a tinted, tappable backdrop under a
 * surface-coloured panel that slides up from the bottom edge, and routes system back to a
 * callback. A MutableTransitionState<Boolean> drives visibility, and setting its targetState to
 * false fades the backdrop and slides the panel out. The overload taking a PopupLayoutState from
 * rememberPopupLayoutState forwards its transition and flags to the first overload, and sends both
 * backdrop taps and back presses through state.dismiss with the caller's onDismiss.
 */
package com.syrino.android.ui.compose.components.popups

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A caller-supplied state lets the caller hide the popup by setting targetState to false. The
 * .also binds to remember's result before the elvis operator applies, so it changes only the local
 * fallback and leaves an external state's target as given.
 */
@Composable
fun PopupLayout(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onBack: () -> Unit = {},
    state: MutableTransitionState<Boolean>? = null,
    enableOnBackDismissal: Boolean = true,
    enableBackdropDismissal: Boolean = true,
    contentSlot: @Composable (BoxScope.() -> Unit),
) {
    val onDismissCallback by rememberUpdatedState(onDismiss)
    val onBackCallback by rememberUpdatedState(onBack)

    // Without an external state, use a local one that animates in on first composition
    val transitionState = state ?: remember { MutableTransitionState(false) }
        .also { it.targetState = true }

    // Children stack in order, so the backdrop is drawn under the panel, and BottomCenter
    // alignment pins the panel to the bottom edge.
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = modifier.fillMaxSize()
    ) {
        // The backdrop follows targetState rather than the current state, so its tint starts
        // fading as soon as a hide is requested, while the panel is still sliding.
        BackDrop(
            visible = transitionState.targetState,
            enabled = enableBackdropDismissal,
            onClick = onDismissCallback,
        )

        val backgroundShape = MNTheme.radii.medium
            .run { RoundedCornerShape(topStart = this, topEnd = this) }

        // The content Box starts from a fresh Modifier, so the caller's modifier applies only to
        // the outer Box. The disabled clickable consumes taps so they don't fall through to
        // the backdrop and dismiss the popup.
        val contentModifier = Modifier
            .fillMaxWidth()
            .clip(backgroundShape)
            .background(color = MNTheme.colors.surface)
            .clickable(enabled = false) {}

        // The offset lambdas receive the panel's full height, so entry starts just below the
        // bottom edge and exit ends there. The content leaves composition once the exit animation
        // finishes.
        AnimatedVisibility(
            visibleState = transitionState,
            enter = slideInVertically(
                animationSpec = spring(),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = spring(),
                targetOffsetY = { it },
            ),
            label = "PopupContentVisibility",
        ) {
            Box(
                modifier = contentModifier
            ) {
                contentSlot.invoke(this)
            }
        }

        // When enableOnBackDismissal is false, this handler does not intercept back presses, so
        // they reach other handlers.
        BackHandler(
            enabled = enableOnBackDismissal,
            onBack = onBackCallback
        )
    }
}

@Composable
fun BackDrop(
    visible: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Animates between the theme backdrop colour and transparent. The Box stays composed and
    // clickable in both cases, and only its tint changes.
    val backgroundColor by animateColorAsState(
        label = "BackdropColorAnimation",
        targetValue = if (visible) MNTheme.colors.backdropMobilePopup else Color.Transparent,
    )

    // The null indication and the remembered interaction source mean taps show no ripple or press
    // feedback.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
    )
}

@Composable
fun rememberPopupLayoutState(
    initialState: Boolean = false,
    enableOnBackDismissal: Boolean = true,
    enableBackdropDismissal: Boolean = true,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
): PopupLayoutState {
    // Keyed on every argument, so changing any of them builds a new PopupLayoutState in place of
    // the previous one.
    return remember(
        initialState,
        enableOnBackDismissal,
        enableBackdropDismissal,
        coroutineScope,
    ) {
        PopupLayoutState(
            initialState,
            enableOnBackDismissal,
            enableBackdropDismissal,
            coroutineScope,
        )
    }
}

@Composable
fun PopupLayout(
    modifier: Modifier = Modifier,
    state: PopupLayoutState = rememberPopupLayoutState(),
    onDismiss: () -> Unit = {},
    contentSlot: @Composable (BoxScope.() -> Unit)
) {
    val onDismissCallback by rememberUpdatedState(onDismiss)
    // Backdrop taps and back presses both go through state.dismiss, which receives the current
    // onDismiss.
    PopupLayout(
        modifier = modifier,
        state = state.visibilityTransition,
        onDismiss = { state.dismiss(onDismissCallback) },
        onBack = { state.dismiss(onDismissCallback) },
        enableOnBackDismissal = state.enableOnBackDismissal,
        enableBackdropDismissal = state.enableBackdropDismissal,
        contentSlot = contentSlot,
    )
}

@Composable
internal fun PopupLayoutPreview() {
    var isPopupShown by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Backdrop dismissal is off here, so only back calls dismiss. The state is remembered outside
    // the if, so the same instance is reused each time the popup is shown.
    val popupState = rememberPopupLayoutState(enableBackdropDismissal = false)

    MNTheme {
        Box(modifier = Modifier.fillMaxSize().clickable { isPopupShown = true })
        if (isPopupShown) {
            PopupLayout(
                state = popupState,
                onDismiss = { coroutineScope.launch { isPopupShown = false } },
            ) {}
        }
    }
}
