package com.syrino.android.features.course.constants

/** Values of a course's table_of_contents_display_style. */
object TableOfContentsDisplayType {
    const val LIST = "list"
    const val THUMBNAIL = "thumbnail"
}
