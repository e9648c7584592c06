package com.syrino.android.features.chat.compose.enums

/** Where a line separator (e.g. "Unread", "21 Replies") sits around a chat message: above or below, inside or outside its bubble. */
enum class ChatLineSeparatorPosition {
    TOP_INSIDE,
    TOP_OUTSIDE,
    BOTTOM_INSIDE,
    BOTTOM_OUTSIDE,
}
