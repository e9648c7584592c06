package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment

/**
 * Lazy values of the space pager, by kind: 0 the space's space page feature, 1 the events list
 * type that the fragment was opened with (null when absent), 2 its event page feature.
 */
@Suppress("UNCHECKED_CAST")
class PinnedHeaderActionHandler<T>(private val fragment: SolmeBexFragment, private val kind: Int) : () -> T {
    override fun invoke(): T = when (kind) {
        0 -> fragment.primarySpaceContext.spacePageFeature
        1 -> fragment.getArgumentSafe("event_list_type", null as String?)
        else -> fragment.primarySpaceContext.eventPageFeature
    } as T
}
