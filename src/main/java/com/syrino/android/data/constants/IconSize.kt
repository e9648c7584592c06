package com.syrino.android.data.constants

import android.view.View
import kotlin.math.roundToInt

/**
 * Icon sizes are their edge in dp. Lint-only typedef; isValidSize rejects anything else.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class IconSize
{
    companion object
    {
        const val SIZE_10 = 10
        const val SIZE_12 = 12
        const val SIZE_16 = 16
        const val SIZE_20 = 20
        const val SIZE_24 = 24
        const val SIZE_32 = 32
        const val SIZE_40 = 40
        const val SIZE_48 = 48

        private val SIZES = intArrayOf(SIZE_10, SIZE_12, SIZE_16, SIZE_20, SIZE_24, SIZE_32, SIZE_40, SIZE_48)

        @JvmStatic
        fun isValidSize(size: Int?): Boolean = size != null && size in SIZES

        @JvmStatic
        fun getDimenFromIconSize(view: View, size: Int): Int =
            (size * view.resources.displayMetrics.density).roundToInt()

        // An icon-only badge of the given BadgeSize shows a bigger icon once its padding is gone.
        @JvmStatic
        fun getIconSizeForIconOnlyBadge(badgeSize: Int, removeIconOnlyPadding: Boolean): Int = when
        {
            removeIconOnlyPadding -> if (badgeSize <= BadgeSize.MEDIUM) SIZE_16 else SIZE_24
            badgeSize <= BadgeSize.MEDIUM -> SIZE_10
            badgeSize == BadgeSize.LARGE -> SIZE_16
            else -> SIZE_24
        }
    }
}
