/*
 * Returns a value chosen by index. Index 0 gives the list's "answer" argument, with an empty
 * ChoiceData as the default; any other index gives the card's owning space tag id.
 */
package ralnetix

import com.syrino.android.data.json.ChoiceData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList

internal class AnswererChoiceFunction(private val list: PublicAnswerersList, private val index: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (index) {
            0 -> list.getArgumentSafe("answer", ChoiceData())
            else -> list.card.owningSpaceTag.id
        }
}
