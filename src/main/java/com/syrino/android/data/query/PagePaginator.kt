/*
 * Pages by number, starting at 1; next and previous move the page. For example, page 3 with the
 * default size builds page=3, per_page=20.
 */
package com.syrino.android.data.query

class PagePaginator(private val perPage: Int = 20) : Paginator
{
    var page: Int = 1

    companion object
    {
        // Always uses a page size of 20 and keeps startingPage unchecked.
        fun createDefault(startingPage: Int = 1) = PagePaginator().apply { this.page = startingPage }
    }

    override fun buildQueryMap(): Map<String, String> =
        mapOf("page" to page.toString(), "per_page" to perPage.toString())

    // Steps back one page, never going below the first page
    fun previous() { page = maxOf(1, page - 1) }

    override fun isFirstPage(): Boolean = page == 1

    fun next() { page++ }

    override fun reset()
    {
        page = 1
    }

    override fun getPerPage(): Int = perPage
}
