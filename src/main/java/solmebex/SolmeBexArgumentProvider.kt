/*
 * Maps an integer type to one value from the host fragment: a page feature of primarySpaceContext,
 * the event_list_type or input_focused argument, or a Long id argument with -1 as fallback. Every
 * invoke reads afresh.
 */
package solmebex

import com.syrino.android.features.midetec.fragments.SolmeBexFragment

@Suppress("UNCHECKED_CAST")
class SolmeBexArgumentProvider(private val fragment: SolmeBexFragment, private val type: Int) :
    () -> Any?
{
    override operator fun invoke(): Any? {
        when (type) {
            0 -> {
                return fragment.primarySpaceContext.eventPageFeature
            }
            5 -> {
                return argumentId
            }
            3 -> {
                return argumentId
            }
            2 -> {
                return fragment.primarySpaceContext.spacePageFeature
            }
            1 -> {
                return fragment.getArgumentSafe(
                    "event_list_type",
                    "upcoming"
                )
            }
            4 -> {
                return fragment.getArgumentSafe("input_focused", false)
            }
            else -> {
                // Every type not listed above, 6 for instance, ends in argumentId's else branch
                // and reads space_page_comment_id.
                return argumentId
            }
        }
    }

    // Id argument for the current type, -1 when absent.
    val argumentId: Long
        get() {
            // The switch repeats here so one getter serves types 3, 5 and all others; only 3 and 5
            // get their own keys.
            when (type) {
                3 -> return fragment.getArgumentSafe("event_page_comment_id", -1L)
                5 -> return fragment.getArgumentSafe("space_id", -1L)
                else -> return fragment.getArgumentSafe("space_page_comment_id", -1L)
            }
        }
}
