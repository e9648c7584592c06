package com.syrino.android.features.course.constants

/** Values of a course's table_of_contents_expand_behavior. */
object TableOfContentsExpandBehavior {
    const val EXPAND_ALL = "expand_all"
    const val EXPAND_CURRENT = "expand_current"
}
