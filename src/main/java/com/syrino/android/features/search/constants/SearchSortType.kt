package com.syrino.android.features.search.constants

/** What search results are ordered by; value is the server's sort key. */
enum class SearchSortType(val value: String) {
    RELEVANCE("relevance"),
    CREATED_AT("created_at"),
}
