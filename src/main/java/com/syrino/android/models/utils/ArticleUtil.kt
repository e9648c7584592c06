package com.syrino.android.models.utils

import android.graphics.Typeface
import com.syrino.android.TechDebt
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.FontWeights

/** Article rendering helpers. */
object ArticleUtil {

    /** The app font of the given weight, for article text. */
    @JvmStatic
    fun loadFont(weight: FontWeights): Typeface = FontLoader.getFontByName(weight.name, TechDebt.getContext())
}
