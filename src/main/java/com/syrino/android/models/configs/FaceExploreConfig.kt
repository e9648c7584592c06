package com.syrino.android.models.configs

/**
 * Where the faces of the face explorer card sit, as [x, y] percentages of the card's width and
 * height, for 6 to 11 faces.
 */
object FaceExploreConfig {

    /** Rows of the scattered start layout, top to bottom, and the x of each face in them. */
    private fun rows(count: Int): List<Pair<Int, List<Int>>> {
        val top = (count + 2) / 3
        val middle = (count - top + 1) / 2
        val bottom = count - top - middle
        return listOf(18 to spread(top, 12), 48 to spread(middle, 20), 78 to spread(bottom, 12))
    }

    /** [n] x positions spread evenly between [margin] and 100 - [margin]. */
    private fun spread(n: Int, margin: Int): List<Int> =
        if (n <= 1) List(n) { 50 } else List(n) { margin + it * (100 - 2 * margin) / (n - 1) }

    /** Start positions for [count] faces. */
    @JvmStatic
    fun getInitialPositions(count: Int): Array<IntArray> =
        rows(count.coerceIn(6, 11)).flatMap { (y, xs) -> xs.map { intArrayOf(it, y) } }.toTypedArray()

    /**
     * Positions of the other faces once one face is picked and moved to the top center: two rows
     * below it.
     */
    @JvmStatic
    fun getDetailPositions(count: Int): Array<IntArray> {
        val others = count.coerceIn(6, 11) - 1
        val first = (others + 1) / 2
        return (spread(first, 10).map { intArrayOf(it, 62) } + spread(others - first, 18).map { intArrayOf(it, 86) })
            .toTypedArray()
    }
}
