package com.syrino.android.features.detail.constants

/** How the card to the next post shows: open, locked, or the end of the list (a message only). */
enum class PostNavigationCardStyle { UNLOCKED, LOCKED, LAST }
