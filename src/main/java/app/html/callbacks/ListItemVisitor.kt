/*
 * Visits child elements of an unordered list at a given depth. Each li is added with a null item
 * index. Nested ol and ul elements recurse one level deeper, and any other tag is ignored.
 */
package app.html.callbacks

import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element
import timber.log.Timber

class ListItemVisitor(private val component: HtmlBlocksComponent, private val depth: Int) : (Element) -> Unit {
    override fun invoke(element: Element) {
        when(element.tagName()) {
            "li" -> {
                Timber.v("Adding Unordered List Item")
                component.processListItem(element, depth, null)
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
