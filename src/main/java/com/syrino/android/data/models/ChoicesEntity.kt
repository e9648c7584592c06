package com.syrino.android.data.models

import com.syrino.android.data.json.ChoiceData
import java.io.Serializable

/**
 * The choices of a post, reloaded whenever the post's data changes.
 */
class ChoicesEntity : Serializable
{
    val choices: MutableList<ChoiceData> = ArrayList()

    val rawDataList: List<ChoiceData> get() = choices

    /** All votes over all choices. */
    val totalTally: Int get() = choices.sumOf { it.tally }

    /** The text of the choice [choiceId], for a tab title; empty when there is no such choice. */
    fun getShortDisplayString(choiceId: String): String = choices.firstOrNull { it.id == choiceId }?.text.orEmpty()

    fun initialize(data: List<ChoiceData>?)
    {
        choices.clear()
        data?.let { choices.addAll(it) }
    }
}
