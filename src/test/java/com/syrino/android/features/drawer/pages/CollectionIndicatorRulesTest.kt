package com.syrino.android.features.drawer.pages

import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel.Companion.computeCollectionActivityIndicatorState
import com.syrino.android.features.midetec.api.ActivityIndicatorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A drawer collection's header indicator: shown only while the collection is collapsed, hidden when the one
 * space that carries an indicator is the selected one, but kept when two spaces carry one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CollectionIndicatorRulesTest {
    private fun space(id: Long, indicator: ActivityIndicatorState?, selected: Boolean = false) =
        SolmeBexItemState(id, 1, activityIndicatorState = indicator, isSelected = selected)

    @Test
    fun headerIndicatorFollowsExpansionAndSelection() {
        val live = ActivityIndicatorState.Live
        val quiet = listOf(space(1, live), space(2, null, selected = true))
        assertEquals(live, computeCollectionActivityIndicatorState(live, false, quiet))
        assertNull(computeCollectionActivityIndicatorState(null, false, quiet))
        assertNull(computeCollectionActivityIndicatorState(live, true, quiet))
        assertNull(computeCollectionActivityIndicatorState(live, false, listOf(space(1, live, selected = true), space(2, null))))
        val two = listOf(space(1, live, selected = true), space(2, ActivityIndicatorState.Generic))
        assertEquals(live, computeCollectionActivityIndicatorState(live, false, two))
    }
}
