package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.data.FeedQueryEntryData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The space feed's filter: what the feed request sends, when it counts as default, and copies that stay apart. */
class SpaceFeedFilterTest {
    @Test
    fun filtersAndSortDecideWhatTheFeedRequestSends() {
        val filter = SpaceFeedFilter("recent")
        assertTrue(filter.isDefault)
        assertNull(filter.filterQueryValue)
        assertNull(filter.sortQueryValue)
        // The default sort set explicitly is still the default, and counts for nothing.
        filter.setSort(FeedQueryEntryData("recent"))
        assertTrue(filter.isDefault)
        assertEquals(0, filter.filterAndSortCount)

        // A filter added twice is one filter; a custom sort counts as one more.
        filter.addFilter(FeedQueryEntryData("articles"))
        filter.addFilter(FeedQueryEntryData("articles", "Articles"))
        filter.setSort(FeedQueryEntryData("popular"))
        assertFalse(filter.isDefault)
        assertEquals(2, filter.filterAndSortCount)
        assertArrayEquals(arrayOf("articles"), filter.filterQueryValue)
        assertEquals("popular", filter.sortQueryValue)

        // A copy matches until it changes, and changing it leaves the original as it was.
        val copy = filter.copy()
        assertTrue(filter.equals(copy))
        copy.removeFilter("articles")
        copy.getSort().id = "recent"
        assertFalse(filter.equals(copy))
        assertTrue(filter.hasFilter("articles"))
        assertEquals("popular", filter.sortQueryValue)
    }
}
