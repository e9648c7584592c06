/*
 * Holds what BulletTextComponent shows: the text with an HTML flag, a bullet that is either a
 * character or a drawable, and optional icon size, icon right margin, link color and link-click
 * setting. Every setter returns the model for chaining. The bullet setters keep the two bullet
 * kinds exclusive by clearing one when setting the other. The text setters set or clear the HTML
 * flag, so the last call decides.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BulletTextModel : BaseComponentModel<BulletTextModel>() {
    var text = MNString.EMPTY
        private set
    var isHtmlText: Boolean = false
        private set

    /**
     * A new model starts with the solid bullet character, so it shows a character bullet until a
     * bullet setter changes it.
     */
    var bulletCharacter = MNString.fromStringRes(R.string.symbol_solid_bullet)
        private set
    var bulletIconResId: Int? = null
        private set
    /**
     * EMPTY means no override, which hasBulletIconRightMargin and hasBulletIconSize test for.
     */
    var bulletIconRightMargin = MNDimen.EMPTY
        private set
    var bulletIconSize = MNDimen.EMPTY
        private set

    fun hasBulletIconRightMargin(): Boolean = bulletIconRightMargin.isNotEmpty()

    fun hasBulletIconSize(): Boolean = bulletIconSize.isNotEmpty()

    fun hasLinkColor(): Boolean = linkColor.isNotEmpty()

    fun hasText(): Boolean = text.isNotBlank

    /**
     * The component checks this first, so a character bullet wins over an icon if both were ever
     * set.
     */
    val isCharacterBullet: Boolean
        get() = bulletCharacter.isNotBlank
    val isIconBullet: Boolean
        get() = bulletIconResId != null
    var isHtmlLinkClickEnabled: Boolean = true
        private set

    var linkColor: MNColor = MNColor.EMPTY
        private set

    /**
     * Setting a character clears any icon id, and setBullet(Int) below clears the character, so
     * only one bullet kind is active after either call.
     */
    fun setBullet(bullet: String): BulletTextModel {
        bulletCharacter = MNString.fromString(bullet)
        bulletIconResId = null
        return this
    }

    fun setBullet(@DrawableRes resId: Int): BulletTextModel {
        bulletCharacter = MNString.EMPTY
        bulletIconResId = resId
        return this
    }

    fun setBulletAsCheckmark(): BulletTextModel {
        return this.setBullet(R.drawable.check_breakout_circle_24)
    }

    fun setBulletAsCheckmark16(): BulletTextModel {
        return this.setBullet(R.drawable.check_breakout_circle_16)
    }

    fun setBulletAsDot(): BulletTextModel {
        bulletCharacter = MNString.fromStringRes(R.string.symbol_solid_bullet)
        bulletIconResId = null
        return this
    }

    fun setBulletAsQuote(): BulletTextModel {
        return this.setBullet(R.drawable.quote_24)
    }

    // Depth 0 has no bullet; deeper levels use solid, hollow, then square bullets.
    fun setBulletForDepth(depth: Int): BulletTextModel {
        // Negative depths also fall to else, so depth -1 gets the square bullet, the same as depth
        // 3.
        bulletCharacter = when (depth) {
            0 -> MNString.EMPTY
            1 -> MNString.fromStringRes(R.string.symbol_solid_bullet)
            2 -> MNString.fromStringRes(R.string.symbol_hollow_bullet)
            else -> MNString.fromStringRes(R.string.symbol_square_bullet)
        }
        bulletIconResId = null
        return this
    }

    fun setLinkColor(color: MNColor): BulletTextModel {
        linkColor = color
        return this
    }

    /**
     * Takes the link color from the space's theme at the moment of the call.
     */
    fun setLinkColor(space: OwnableSpace): BulletTextModel {
        linkColor = space.theme.linkColor
        return this
    }

    fun setText(plainText: MNString): BulletTextModel {
        this.text = plainText
        isHtmlText = false
        return this
    }

    fun setText(plainText: String): BulletTextModel {
        this.text = MNString.fromString(plainText)
        isHtmlText = false
        return this
    }

    fun setText(@StringRes stringId: Int): BulletTextModel {
        text = MNString.fromStringRes(stringId)
        isHtmlText = false
        return this
    }

    /**
     * Only this setter marks the text as HTML, and any later setText call turns the flag off
     * again.
     */
    fun setTextAsHtml(htmlText: String): BulletTextModel {
        this.text = MNString.fromString(htmlText)
        isHtmlText = true
        return this
    }

    fun setBulletIconRightMargin(bulletIconRightMargin: MNDimen): BulletTextModel {
        this.bulletIconRightMargin = bulletIconRightMargin
        return this
    }

    fun setBulletIconSize(bulletIconSize: MNDimen): BulletTextModel {
        this.bulletIconSize = bulletIconSize
        return this
    }

    fun setHtmlLinkClickEnabled(enabled: Boolean): BulletTextModel {
        isHtmlLinkClickEnabled = enabled
        return this
    }
}
