package com.syrino.android.data.models

import android.content.Context
import androidx.annotation.DimenRes
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import java.io.Serializable

/**
 * Rounded corners as dimension resources, one per corner; a zero-size dimension leaves a corner
 * square.
 */
class CornerRadius private constructor(
    @DimenRes val topLeftRes: Int,
    @DimenRes val topRightRes: Int,
    @DimenRes val bottomRightRes: Int,
    @DimenRes val bottomLeftRes: Int
) : Serializable
{
    companion object
    {
        @JvmStatic
        fun singleRes(@DimenRes radius: Int) = CornerRadius(radius, radius, radius, radius)

        @JvmStatic
        fun leftOnlyRes(@DimenRes radius: Int) = CornerRadius(radius, R.dimen.pixel_0dp, R.dimen.pixel_0dp, radius)

        @JvmStatic
        fun topOnlyRes(@DimenRes radius: Int) = CornerRadius(radius, radius, R.dimen.pixel_0dp, R.dimen.pixel_0dp)
    }

    val isEmpty: Boolean
        get() = listOf(topLeftRes, topRightRes, bottomRightRes, bottomLeftRes).all { it == 0 || it == R.dimen.pixel_0dp }

    fun buildShapeAppearanceModel(context: Context): ShapeAppearanceModel
    {
        fun size(res: Int) = if (res == 0) 0f else context.resources.getDimension(res)
        return ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, size(topLeftRes))
            .setTopRightCorner(CornerFamily.ROUNDED, size(topRightRes))
            .setBottomRightCorner(CornerFamily.ROUNDED, size(bottomRightRes))
            .setBottomLeftCorner(CornerFamily.ROUNDED, size(bottomLeftRes))
            .build()
    }
}

fun CornerRadius?.isNotEmpty(): Boolean = this != null && !this.isEmpty
