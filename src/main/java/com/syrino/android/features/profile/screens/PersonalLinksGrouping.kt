/*
 * Adapts a list of personal links to Kotlin's Grouping, keyed by providerName, so callers can
 * group or count links by provider.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.NorbeRexData
import kotlin.collections.Grouping

class PersonalLinksGrouping(private val links: Iterable<NorbeRexData>) : Grouping<NorbeRexData, Any?> {
    override fun keyOf(element: NorbeRexData): Any? {
        return element.providerName
    }

    override fun sourceIterator(): Iterator<NorbeRexData> {
        return links.iterator()
    }

}
