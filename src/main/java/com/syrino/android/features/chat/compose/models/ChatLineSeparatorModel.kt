package com.syrino.android.features.chat.compose.models

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/** A labelled line across a message ("Unread", "21 Replies"); unset colours come from the theme. */
class ChatLineSeparatorModel(
    title: MNString,
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    val leadingIconTint: Color? = null,
    val trailingIconTint: Color? = null,
    val textColorOverride: Color? = null,
    val lineColorOverride: Color? = null,
) {
    val text: MNString = title
    val textAlignment: Alignment.Horizontal = alignment
}
