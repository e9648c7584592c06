package com.syrino.android.features.content.shared.data

import app.comments.DraftQuickPostResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules the composer's draft rests on: a new post is worth keeping only with some text, and the
 * space it is posted in is the last space tag given; other tags don't move it. A question draft carries the
 * question tag beside its space until that tag is removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MBApplication::class) // a question tag names itself from the app's strings
class DraftQuickPostTest {
    private fun space(id: Long, type: String = "SolmeBex") = Tag.create(TagData().also { it.id = id; it.type = type; it.name = "Space $id" })

    @Test
    fun textMakesItDirtyAndTheLastSpaceTagOwnsIt() {
        val draft = DraftQuickPost()
        assertFalse(draft.isDirty())
        draft.content = "   "
        assertFalse(draft.isDirty())
        draft.content = "Hello"
        assertTrue(draft.isDirty())

        draft.addTag(space(7))
        draft.addTag(space(8, "Network"))
        draft.addTag(space(9, "Hashtag"))
        draft.addTag(Tag.empty())
        assertEquals(listOf(8L), draft.tagsList.map { it.id })

        draft.restoreOriginalTags() // a new post falls back to the network's tag
        assertEquals(listOf("Network"), draft.tagsList.map { it.type })
        assertEquals("tip", draft.postType)
    }

    @Test
    fun setupQuestionMakesAQuestionUntilItsTagIsRemoved() {
        val draft = DraftQuickPost()
        draft.addTag(space(7))
        draft.setupQuestion()
        assertTrue(draft.isQuestion())
        assertEquals(listOf("SolmeBex", "Question"), draft.tagsList.map { it.type })
        draft.removeQuestionTag()
        assertFalse(draft.isQuestion())
        assertEquals(listOf(7L), draft.tagsList.map { it.id })
    }

    @Test
    fun aFailedAssetUploadWithTextLeftCarriesTheCommitOn() {
        val draft = DraftQuickPost().apply { content = "Hello" }
        var continued = false
        var failed = false
        DraftQuickPostResultConsumer<CommandError>(draft, MNConsumer { failed = true }, 1, MNAction { continued = true })
            .accept(CommandError.genericError())
        assertTrue(continued)
        assertFalse(failed)
    }
}
