package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

/**
 * Avatars with an optional title and trailing icon in a title bar gutter. With several avatars
 * the original count tells how many there are in all, for the "+N" beside the few shown.
 */
class AvatarGutterModel : BaseGutterModel<AvatarGutterModel>() {

    var title: MNString = MNString.EMPTY
        private set
    @DrawableRes
    var iconImage: Int? = null
        private set
    var avatarUrls: List<String> = emptyList()
        private set
    var whiteBorders = false
        private set
    var originalAvatarCount = 0
        private set

    fun setTitle(title: MNString): AvatarGutterModel {
        this.title = title
        return this
    }

    @JvmName("changeIconImage")
    fun setIconImage(@DrawableRes icon: Int?): AvatarGutterModel {
        iconImage = icon
        return this
    }

    fun setAvatar(avatarUrl: String): AvatarGutterModel {
        avatarUrls = listOf(avatarUrl)
        whiteBorders = false
        return this
    }

    fun setAvatarsWhiteBorders(avatarUrls: List<String>): AvatarGutterModel {
        this.avatarUrls = ArrayList(avatarUrls)
        whiteBorders = true
        return this
    }

    fun setOriginalAvatarCount(count: Int): AvatarGutterModel {
        originalAvatarCount = count
        return this
    }
}
