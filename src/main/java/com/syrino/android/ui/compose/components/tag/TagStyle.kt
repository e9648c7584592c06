package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.tag.TagStyleFillOnImageEmphasis
import app.tag.TagStyleFillSecondary
import app.tag.TagStyleIcon
import app.tag.TagStyleIconOnImage
import app.tag.TagStyleTextOnImage
import app.tag.TagStyleTextSecondary

/**
 * Colors are composable lambdas so each is read from the theme at draw time, following theme
 * changes.
 */
enum class TagStyle(
    val backgroundColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color,
) {
    Default(
        backgroundColor = { TagStyleFillSecondary },
        textColor = { TagStyleTextSecondary },
        iconColor = { TagStyleIcon },
    ),
    /**
     * For tags drawn over images; background, text and icon all switch to their on-image tokens
     * together.
     */
    OnImage(
        backgroundColor = { TagStyleFillOnImageEmphasis },
        textColor = { TagStyleTextOnImage },
        iconColor = { TagStyleIconOnImage },
    );
}
