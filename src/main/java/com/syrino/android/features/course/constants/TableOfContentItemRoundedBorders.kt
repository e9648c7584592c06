package com.syrino.android.features.course.constants

/** Which corners of a table of contents row are rounded. */
enum class TableOfContentItemRoundedBorders {
    NONE,
    TOP,
    BOTTOM,
    BOTH,
}
