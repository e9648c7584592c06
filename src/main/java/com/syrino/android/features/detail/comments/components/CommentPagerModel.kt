/*
 * Holds the pager's count, depth, contrast style and direction for CommentPagerComponent. Each
 * value is set through a chainable apply-based setter and read back through a getter.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentPagerModel : BaseComponentModel<CommentPagerModel>() {

    private var count: Int = 0
    private var depth: Int = 0
    private var style: ContrastStyle = ContrastStyle.LIGHT
    /**
     * Defaults to 1, which the component treats as loading more; any other value is shown as
     * loading previous items.
     */
    private var direction: Int = 1

    fun setCount(value: Int): CommentPagerModel {
        return apply { count = value }
    }

    fun setDepth(value: Int): CommentPagerModel {
        return apply { depth = value }
    }

    fun setDirection(value: Int): CommentPagerModel {
        return apply { direction = value }
    }

    fun setStyle(value: ContrastStyle): CommentPagerModel {
        return apply { style = value }
    }

    fun getCount() = count

    fun getDepth() = depth

    fun getStyle() = style

    fun getDirection() = direction

    /**
     * Passes count through StringUtil.minifyNumber to make the badge text, and count itself is
     * left unchanged.
     */
    fun getFriendlyCount(): String {
        return StringUtil.minifyNumber(count)
    }
}
