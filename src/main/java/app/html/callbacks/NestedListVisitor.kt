/*
 * Visits child elements of an ordered list and numbers its items through a shared counter. Each li
 * gets the current value and then advances it. Nested lists go one level deeper without touching
 * the count, and other tags are ignored.
 */
package app.html.callbacks

import com.syrino.android.ui.components.HtmlBlocksComponent
import kotlin.jvm.internal.Ref
import org.jsoup.nodes.Element
import timber.log.Timber

class NestedListVisitor(private val component: HtmlBlocksComponent, private val depth: Int, private val itemIndex: Ref.IntRef) : (Element) -> Unit {
    override fun invoke(element: Element) {
        when(element.tagName()) {
            "li" -> {
                Timber.v("Adding Ordered List Item")
                component.processListItem(element, depth, itemIndex.element)
                // The increment comes after use, so a counter starting at 1 numbers three items 1,
                // 2 and 3, and the IntRef keeps the count across calls.
                itemIndex.element = itemIndex.element + 1
            }
            "ol" -> {
                Timber.v("Adding Nested Ordered List");
                component.processOrderedList(element, depth + 1)
            }
            "ul" -> {
                Timber.v("Adding Nested Unordered List");
                component.processUnorderedList(element, depth + 1)
            }
        }
    }
}
