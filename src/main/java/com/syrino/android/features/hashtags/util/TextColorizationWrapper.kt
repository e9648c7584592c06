package com.syrino.android.features.hashtags.util

import com.syrino.android.app.models.colors.MNColor

/** A range of text [start, end) to paint in [color]. */
class TextColorizationWrapper(val start: Int, val end: Int, val color: MNColor)
