/*
 * Holds the state that CommentReplyComponent renders: the avatar URL, depth, text and contrast
 * style. Each value has a setter that returns the model for chaining. Text can be given as an
 * MNString, a plain string or a string resource, and it is always stored as an MNString.
 */
package com.syrino.android.features.detail.comments.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentReplyModel : BaseComponentModel<CommentReplyModel>() {

    /**
     * Holds an empty string until setAvatarUrl or setCurrentUserAvatar assigns a URL.
     */
    private var avatarUrl: String = ""
    private var depth: Int = 0
    private var text: MNString = MNString.EMPTY
    private var style: ContrastStyle = ContrastStyle.LIGHT

    fun setText(value: MNString): CommentReplyModel {
        return apply { text = value }
    }

    fun setText(value: String): CommentReplyModel{
        return apply { text = MNString.fromString(value) }
    }

    fun setText(@StringRes stringId: Int): CommentReplyModel {
        return apply { text = MNString.fromStringRes(stringId) }
    }

    fun setAvatarUrl(url: String): CommentReplyModel {
        return apply { avatarUrl = url }
    }

    /**
     * Reads User.current() at the moment of the call, so the stored URL does not follow later
     * changes to the current user.
     */
    fun setCurrentUserAvatar(): CommentReplyModel {
        return setAvatarUrl(User.current().avatarUrl)
    }

    fun setDepth(value: Int): CommentReplyModel {
        return apply { depth = value }
    }

    fun setStyle(value: ContrastStyle): CommentReplyModel {
        return apply { style = value }
    }

    fun getAvatarUrl() = avatarUrl

    fun getDepth() = depth

    fun getText() = text

    fun getStyle() = style
}
