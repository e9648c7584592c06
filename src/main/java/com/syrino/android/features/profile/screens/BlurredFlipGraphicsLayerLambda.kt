package com.syrino.android.features.profile.screens

import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.unit.dp

/**
 * Flips the layer on both axes and blurs it
 */
internal val BlurredFlipGraphicsLayerLambda: GraphicsLayerScope.() -> Unit = {
    rotationY = 180f
    rotationZ = 180f
    renderEffect = BlurEffect(20.dp.value, 20.dp.value, TileMode.Decal)
}
