/*
 * Fades the drawn content vertically: a gradient rect blended with DstIn keeps the content only as
 * far as the gradient's alpha, so it is transparent at the top and half opaque at the bottom.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Modifier.drawWithContent block that fades the content with a vertical gradient.
 */

class FadeEdgeDrawLambda(
    private val color: ULong
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        val bgColor = Color(color)
        val gradientColors =
            listOf(bgColor.copy(alpha = 0f), bgColor.copy(alpha = 0.5f))

        // The content is drawn first, because DstIn masks what is already drawn.
        scope.drawContent()
        scope.drawRect(
            brush = Brush.verticalGradient(gradientColors),
            blendMode = BlendMode.DstIn
        )
    }
}
