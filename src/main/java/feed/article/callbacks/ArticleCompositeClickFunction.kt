/*
 * A function form of the article click handler in which every mode casts its argument and then
 * calls onCardClicked on the composite. Mode 0 expects a ContainerModel, and every other mode
 * expects a TextModel.
 */
package feed.article.callbacks

import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel

class ArticleCompositeClickFunction(
    val composite: ArticleComposite,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(optional: Any?) {
        when (mode) {
            0 -> {
                optional as ContainerModel
                composite.onCardClicked()
            }
            1 -> {
                optional as TextModel
                composite.onCardClicked()
            }
            else -> {
                optional as TextModel
                // Both arms call onCardClicked, so the outcome here does not depend on mode.
                when (mode) {
                    1 -> composite.onCardClicked()
                    else -> composite.onCardClicked()
                }
            }
        }
    }
}
