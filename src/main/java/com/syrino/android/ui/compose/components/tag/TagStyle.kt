/*
 * Each style holds three composable color lambdas for background, text and icon. They resolve tag
 * color tokens during composition, so TagComponent must call them inside a composable.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.tag.fillOnImageEmphasis
import app.tag.fillSecondary
import app.tag.icon
import app.tag.iconOnImage
import app.tag.textOnImage
import app.tag.textSecondary

enum class TagStyle(
    val backgroundColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val iconColor: @Composable () -> Color,
) {
    Default(
        backgroundColor = { fillSecondary },
        textColor = { textSecondary },
        iconColor = { icon },
    ),
    /**
     * Used for tags placed over images; each lambda resolves to its on-image token counterpart.
     */
    OnImage(
        backgroundColor = { fillOnImageEmphasis },
        textColor = { textOnImage },
        iconColor = { iconOnImage },
    );
}
