/*
 * Pages by a stored position, where -1 means no position yet and counts as the first page. next
 * stores the position that the following request should start from.
 */
package com.syrino.android.data.query

class PositionPaginator(private val perPage: Int = 20) : Paginator
{
    var position: Long = -1
        private set

    companion object
    {
        fun createDefault(startingPosition: Long = -1) = PositionPaginator().apply { this.position = startingPosition }
        private const val POSITION_KEY = "max_position"
    }

    override fun buildQueryMap(): Map<String, String>
    {
        val params: MutableMap<String, String> = mutableMapOf()
        params["per_page"] = perPage.toString()
        // At -1 only per_page is sent; after next(500) the map also holds max_position=500.
        if (position > -1)
        {
            params[POSITION_KEY] = position.toString()
        }
        return params
    }

    // Any value of -1 or below, such as one set through createDefault, counts as the first page.
    override fun isFirstPage(): Boolean = position <= -1

    fun next(newPosition: Long) { position = newPosition }

    override fun reset()
    {
        position = -1
    }

    override fun getPerPage(): Int = perPage
}
