/*
 * Defines four fixed button sizes as objects of a sealed class that implements ButtonSize: Large,
 * Medium, Small and Tiny. Each object forwards its minimum height, padding, corner radius, spinner
 * size and text style to the ButtonSize object with the same name. Each object also adds an icon
 * size and an icon-to-text gap of its own, which ButtonSize does not define. Large and Medium use
 * 24dp icons, while Small and Tiny use 16dp icons. The gap is 8dp for every size except Tiny,
 * which uses 4dp.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTextStyle

/**
 * Spec for multiple configurable variants of the [SimpleButtonComponent].
 *
 * @see SimpleButtonComponent
 */
@Immutable
sealed class SimpleButtonSize : ButtonSize {
    /**
     * This value is defined per size rather than taken from the base ButtonSize.
     */
    abstract val iconSize: Dp
    /**
     * This is the horizontal gap between the icon and the label.
     */
    abstract val iconToTextPadding: Dp

    // region Large
    /** Large size for button. */
    object Large : SimpleButtonSize() {
        /**
         * This is the ButtonSize object that every forwarded dimension of Large reads from.
         */
        private val baseSize = ButtonSize.Large

        override val iconSize: Dp = 24.dp
        /**
         * Forwarded values are getters, so each read returns the base value at that moment instead
         * of a value stored when the object is initialised.
         */
        override val minimumHeight: Dp get() = baseSize.minimumHeight
        override val padding: Dp get() = baseSize.padding
        override val iconToTextPadding: Dp = 8.dp
        override val cornerRadius: Dp get() = baseSize.cornerRadius
        override val spinnerSize: Dp get() = baseSize.spinnerSize

        /**
         * This must be called during composition, because the base getTextStyle it forwards to is
         * composable.
         */
        @Composable
        override fun getTextStyle(): MNTextStyle = baseSize.getTextStyle()
    }
    // endregion

    // region Medium
    /** Medium size for button. */
    object Medium : SimpleButtonSize() {
        /**
         * Medium repeats the Large delegation, but reads from ButtonSize.Medium.
         */
        private val baseSize = ButtonSize.Medium

        override val iconSize: Dp = 24.dp
        override val minimumHeight: Dp get() = baseSize.minimumHeight
        override val padding: Dp get() = baseSize.padding
        override val iconToTextPadding: Dp = 8.dp
        override val cornerRadius: Dp get() = baseSize.cornerRadius
        override val spinnerSize: Dp get() = baseSize.spinnerSize

        @Composable
        override fun getTextStyle(): MNTextStyle = baseSize.getTextStyle()
    }
    // endregion

    // region Small
    /** Small size for button. */
    object Small : SimpleButtonSize() {
        /**
         * Small repeats the Large delegation, but reads from ButtonSize.Small.
         */
        private val baseSize = ButtonSize.Small

        /**
         * Small uses a 16dp icon, down from the 24dp used by Large and Medium.
         */
        override val iconSize: Dp = 16.dp
        override val minimumHeight: Dp get() = baseSize.minimumHeight
        override val padding: Dp get() = baseSize.padding
        override val iconToTextPadding: Dp = 8.dp
        override val cornerRadius: Dp get() = baseSize.cornerRadius
        override val spinnerSize: Dp get() = baseSize.spinnerSize

        @Composable
        override fun getTextStyle(): MNTextStyle = baseSize.getTextStyle()
    }
    // endregion

    // region Tiny
    /** Tiny size for button. */
    object Tiny : SimpleButtonSize() {
        /**
         * Tiny repeats the Large delegation, but reads from ButtonSize.Tiny.
         */
        private val baseSize = ButtonSize.Tiny

        override val iconSize: Dp = 16.dp
        override val minimumHeight: Dp get() = baseSize.minimumHeight
        override val padding: Dp get() = baseSize.padding
        /**
         * Tiny is the only size whose gap is 4dp instead of 8dp.
         */
        override val iconToTextPadding: Dp = 4.dp
        override val cornerRadius: Dp get() = baseSize.cornerRadius
        override val spinnerSize: Dp get() = baseSize.spinnerSize

        @Composable
        override fun getTextStyle(): MNTextStyle = baseSize.getTextStyle()
    }
    // endregion
}
