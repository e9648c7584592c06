package com.syrino.android.data.query

/**
 * How a paged query asks for its next page: the query parameters of the current page.
 */
interface Paginator
{
    fun buildQueryMap(): Map<String, String>

    fun isFirstPage(): Boolean

    fun getPerPage(): Int

    fun reset()
}
