package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ThemeData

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
    /** The title's colour on the bar's colour style: the one a text item takes on it. */
    var titleColor: MNColor? = null
        private set

    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData): AvatarGutterModel {
        super.alignColors(colorStyle, theme)
        titleColor = TextGutterModel().alignColors(colorStyle, theme).textColor
        return this
    }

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
