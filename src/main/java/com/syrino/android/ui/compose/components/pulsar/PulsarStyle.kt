package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.StaticColors

/** The colour of a pulsar's core and rings, and the radius its rings start from. */
@Immutable
open class PulsarStyle(
    val pulsarColor: Color = StaticColors.primaryBrandColor,
    val pulsarStartRadius: Dp = 6.dp,
)

/** The pulsar that points at the chat's coach mark, in the given colour. */
class ChatCoachMarkStyle(color: Color) : PulsarStyle(color, 4.dp)
