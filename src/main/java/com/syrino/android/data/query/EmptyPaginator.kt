/*
 * A Paginator that sends no query parameters, always reports the first page, and ignores reset.
 */
package com.syrino.android.data.query

class EmptyPaginator : Paginator {
    override fun buildQueryMap(): Map<String, String> = emptyMap()

    override fun isFirstPage(): Boolean = true

    override fun getPerPage(): Int = 0

    override fun reset()
    {
        // No-op
    }
}
