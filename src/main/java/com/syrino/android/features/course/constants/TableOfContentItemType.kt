package com.syrino.android.features.course.constants

/** The kind of row a table of contents item shows. */
enum class TableOfContentItemType {
    OVERVIEW,
    SECTION,
    LESSON,
    QUIZ,
}
