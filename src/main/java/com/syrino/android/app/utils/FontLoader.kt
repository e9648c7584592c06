/*
 * Turns a font weight name into a Typeface from app resources, caching each loaded typeface in an
 * array slot indexed by the FontWeights ordinal; the lookup by Compose FontWeight maps to the same
 * enum and reuses that path.
 */
package com.syrino.android.app.utils

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat
import com.syrino.android.data.constants.FontWeights
import timber.log.Timber

object FontLoader
{
    private val typefaceCache = arrayOfNulls<Typeface>(FontWeights.entries.size)

    @JvmStatic
    fun getFontByName(name: String, context: Context): Typeface
    {
        val fontWeight: FontWeights = FontWeights.fromString(name)
        // The array has one slot per enum entry, so the index is always in range. A failed load is
        // not cached, so it is retried on the next call while Typeface.DEFAULT is returned.
        return typefaceCache.getOrNull(fontWeight.ordinal)
            ?: (ResourcesCompat.getFont(context, fontWeight.fontResId)?.apply {
                typefaceCache[fontWeight.ordinal] = this
            } ?: run {
                Timber.e("Failed loading font ${fontWeight.name} from resources!")
                Typeface.DEFAULT
            })
    }

    // Returns null only when no entry carries this exact FontWeight.
    fun getFontByFontWeight(fontWeight: FontWeight, context: Context): Typeface?
    {
        return FontWeights.entries.firstOrNull {it.fontWeight == fontWeight}?.let {
            getFontByName(it.name, context)
        }
    }
}
