package com.syrino.android.data.models

import com.syrino.android.data.json.EventData
import com.syrino.android.features.events.api.RsvpResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules an RSVP rests on: one count per user, moved between answers and never below zero. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventRsvpRulesTest {
    private fun counts(event: Event) = listOf(event.yesCount, event.maybeCount, event.noCount)

    @Test
    fun answerMovesOneCountAndNeverGoesBelowZero() {
        val event = Event(EventData().apply { eventInstance.rsvpYesCount = 2 })
        event.response = RsvpResponse.YES
        assertEquals(listOf(3, 0, 0), counts(event))
        event.response = RsvpResponse.YES // the same answer again keeps one count
        assertEquals(listOf(3, 0, 0), counts(event))
        event.response = RsvpResponse.MAYBE
        assertEquals(listOf(2, 1, 0), counts(event))
        event.response = RsvpResponse.NONE
        assertEquals(listOf(2, 0, 0), counts(event))

        // A server count that already left this user out is not taken below zero.
        val counted = Event(EventData()).apply { response = RsvpResponse.NO }
        counted.currentInstance.rsvpNoCount = 0
        counted.response = RsvpResponse.YES
        assertEquals(listOf(1, 0, 0), counts(counted))
    }
}
