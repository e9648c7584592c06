package com.syrino.android.features.content.shared.data

import java.util.UUID

/** The drafts being composed in this run of the app, by key; a screen keeps its draft's key. */
object DraftRepository
{
    private val drafts = hashMapOf<String, BaseDraft>()

    @JvmStatic
    fun generateKey(): String = UUID.randomUUID().toString()

    @JvmStatic
    operator fun get(key: String): BaseDraft? = drafts[key]

    @JvmStatic
    operator fun set(key: String, draft: BaseDraft)
    {
        drafts[key] = draft
    }
}
