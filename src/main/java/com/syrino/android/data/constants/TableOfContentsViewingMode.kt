package com.syrino.android.data.constants

/**
 * How much of a course's table of contents shows: 0 full, 1 partial (members), 10 partial preview
 * and 20 preview (non-members).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TableOfContentsViewingMode
{
    companion object
    {
        const val FULL = 0
        const val PARTIAL = 1
        const val PARTIAL_PREVIEW = 10
        const val PREVIEW = 20

        fun isFull(mode: Int): Boolean = mode == FULL
        fun isPartial(mode: Int): Boolean = mode == PARTIAL
        fun isPartialPreview(mode: Int): Boolean = mode == PARTIAL_PREVIEW
        fun isAnyPartial(mode: Int): Boolean = mode == PARTIAL || mode == PARTIAL_PREVIEW
        fun isAnyPreview(mode: Int): Boolean = mode == PARTIAL_PREVIEW || mode == PREVIEW
    }
}
