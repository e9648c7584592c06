/*
 * Function object that loads the article font for a given weight through ArticleUtil.loadFont.
 */
package app.util

import com.syrino.android.data.constants.FontWeights
import com.syrino.android.models.utils.ArticleUtil

object ArticleFontLoader : (FontWeights) -> Any? {
    override fun invoke(weight: FontWeights): Any? {
        return ArticleUtil.loadFont(weight)
    }
}
