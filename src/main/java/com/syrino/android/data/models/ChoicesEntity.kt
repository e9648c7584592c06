package com.syrino.android.data.models

import com.syrino.android.data.json.ChoiceData
import java.io.Serializable

/**
 * The choices of a post, reloaded whenever the post's data changes.
 */
class ChoicesEntity : Serializable
{
    val choices: MutableList<ChoiceData> = ArrayList()

    fun initialize(data: List<ChoiceData>?)
    {
        choices.clear()
        data?.let { choices.addAll(it) }
    }
}
