package com.syrino.android.app.models.dimensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.contexts.ContextResolver
import java.io.Serializable

/**
 * A size that is resolved against a Context when it is applied: a fixed number of pixels, a
 * dimension resource, a layout constant (match or wrap) or the screen's width. EMPTY means "not
 * set", and its users fall back to their own default.
 */
class MNDimen private constructor(
    private val dimenType: DimenType,
    private val value: Int,
) : Serializable {

    companion object {
        @JvmField
        val EMPTY = MNDimen(DimenType.EMPTY, 0)

        @JvmField
        val ZERO = MNDimen(DimenType.PIXELS, 0)

        @JvmField
        val MATCH_PARENT = MNDimen(DimenType.PIXELS, ViewGroup.LayoutParams.MATCH_PARENT)

        @JvmField
        val WRAP_CONTENT = MNDimen(DimenType.PIXELS, ViewGroup.LayoutParams.WRAP_CONTENT)

        @JvmField
        val SCREEN_WIDTH = MNDimen(DimenType.SCREEN_WIDTH, 0)

        /** A fixed size in pixels. */
        @JvmStatic
        fun fromDimension(@Dimension dimension: Int) = MNDimen(DimenType.PIXELS, dimension)

        /** The size a dimension resource gives, in whole pixels. */
        @JvmStatic
        fun fromDimensionRes(@DimenRes dimenRes: Int) = MNDimen(DimenType.RESOURCE, dimenRes)
    }

    fun isEmpty() = dimenType == DimenType.EMPTY

    fun isNotEmpty() = !isEmpty()

    /** The size in pixels; EMPTY gives 0. */
    @Dimension
    fun get(context: Context): Int = when (dimenType) {
        DimenType.EMPTY -> 0
        DimenType.PIXELS -> value
        DimenType.RESOURCE -> context.resources.getDimensionPixelSize(value)
        DimenType.SCREEN_WIDTH -> context.resources.displayMetrics.widthPixels
    }

    @Dimension
    fun get(contextResolver: ContextResolver): Int = get(contextResolver.viewContext)

    @Dimension
    fun get(viewHolder: RecyclerView.ViewHolder): Int = get(viewHolder.itemView.context)

    @Dimension
    fun get(view: View): Int = get(view.context)

    override fun equals(other: Any?) =
        other is MNDimen && other.dimenType == dimenType && other.value == value

    override fun hashCode() = 31 * dimenType.hashCode() + value

    private enum class DimenType { EMPTY, PIXELS, RESOURCE, SCREEN_WIDTH }
}
