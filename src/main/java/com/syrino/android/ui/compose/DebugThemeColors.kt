package com.syrino.android.ui.compose

import androidx.compose.ui.graphics.Color

// Sample theme colours for DebugThemeDataBuilder: the dark ones need light text on them, the light
// ones dark text.
val darkButtonColor = Color(0xFF1F3A93)
val darkHeaderColor = Color(0xFF141921)
val darkLinkColor = Color(0xFF2B59C3)
val lightButtonColor = Color(0xFFFFD54F)
val lightHeaderColor = Color(0xFFF4F6FA)
val lightLinkColor = Color(0xFF8FD3FF)
