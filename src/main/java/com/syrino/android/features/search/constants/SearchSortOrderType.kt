package com.syrino.android.features.search.constants

/** The direction search results are ordered in; value is the server's order key. */
enum class SearchSortOrderType(val value: String) {
    ASCENDING("asc"),
    DESCENDING("desc"),
}
