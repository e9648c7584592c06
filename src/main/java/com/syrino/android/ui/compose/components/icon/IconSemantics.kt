package com.syrino.android.ui.compose.components.icon

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// The drawn icon's resource and tint, readable from the semantics tree (tests find icons by them).
val IconResourceIdKey = SemanticsPropertyKey<Int>("IconResourceId")
var SemanticsPropertyReceiver.iconResourceId by IconResourceIdKey

val IconTintKey = SemanticsPropertyKey<Color>("IconTint")
var SemanticsPropertyReceiver.iconTint by IconTintKey
