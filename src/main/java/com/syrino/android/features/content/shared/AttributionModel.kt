/*
 * Holds what a view needs to show a person next to content: up to three avatar image URLs, title,
 * subtitle and tag strings, an optional badge, a Style and a more-menu flag, plus click listeners.
 * Fields are filled either one at a time through fluent setters that return the same instance, or
 * all at once by updateFromCard, updateFromComment and updateFromMember, which copy avatar and
 * name from a MemberData. The companion factories build a fresh model and run the matching update.
 * The signal methods forward view clicks to whichever listeners were registered.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
class AttributionModel : BaseComponentModel<AttributionModel>()
{
    /**
     * updateFromComment picks one of the COMMENT_* values from the card's contrast style, while
     * the other values are only set by callers through setStyle.
     */
    enum class Style {
        FEED_LIGHT,
        FEED_DARK,
        FEED_THEME,
        DETAIL_LIGHT,
        DETAIL_LIGHT_NO_MARGINS,
        DETAIL_DARK,
        DETAIL_THEME,
        COMMENT_LIGHT,
        COMMENT_DARK,
        COMMENT_THEME,
        MEMBER_LIST,
    }

    var badge: BadgeModel? = null
    /**
     * Computed on each read, so it follows later changes to badge.
     */
    val hasBadge get() = badge != null

    var imageUrl: String = ""
    /**
     * A URL of only whitespace counts as no image.
     */
    fun hasImage() = StringUtils.isNotBlank(this.imageUrl)

    /**
     * Only the update methods replace this, so it stays a freshly constructed MemberData until one
     * of them runs.
     */
    var memberObject: MemberData = MemberData()
        private set
    fun hasMemberObject() = this.memberObject.isNotEmpty()

    var secondImageUrl: String = ""
    fun hasSecondImage() = StringUtils.isNotBlank(this.secondImageUrl)

    /**
     * The renamed JVM setter keeps the property setter apart from the fluent setStyle(Style),
     * which has the same parameter but returns the model.
     */
    @set:JvmName("assignStyle")
    var style = Style.FEED_LIGHT

    var subTitleText: MNString = MNString.EMPTY
    fun hasSubTitleText() = this.subTitleText.isNotBlank

    var tagText: MNString = MNString.EMPTY
    fun hasTagText() = this.tagText.isNotBlank

    var thirdImageUrl: String = ""
    fun hasThirdImage() = StringUtils.isNotBlank(this.thirdImageUrl)

    var titleText: MNString = MNString.EMPTY
    fun hasTitleText() = this.titleText.isNotBlank

    /**
     * These two can only be set through the fluent setters below, unlike the public more-menu
     * action.
     */
    private var onAvatarAndTitleClickListener: MNConsumer<AttributionModel>? = null
    private var onSubtitleClickListener: MNConsumer<AttributionModel>? = null
    var onMoreMenuButtonClickListener: MNAction? = null

    var shouldShowMoreMenuButton: Boolean = false

    /** Fluent Setters **/
    fun setImageUrl(url: String): AttributionModel
    {
        imageUrl = url
        return this
    }

    fun setImageUrls(urls: List<String>): AttributionModel
    {
        // Caps the count at three, so a list of five uses only its first three entries, and an
        // empty list matches no branch and changes nothing. Slots beyond the list size keep their
        // earlier values; a two-item list leaves thirdImageUrl as it was.
        val imageCount = 3.coerceAtMost(urls.size)

        when(imageCount)
        {
            1 -> {
                imageUrl = urls.elementAt(0)
            }

            2 -> {
                imageUrl = urls.elementAt(0)
                secondImageUrl = urls.elementAt(1)
            }

            3 -> {
                imageUrl = urls.elementAt(0)
                secondImageUrl = urls.elementAt(1)
                thirdImageUrl = urls.elementAt(2)
            }
        }

        return this
    }

    fun setSecondImageUrl(url: String): AttributionModel
    {
        secondImageUrl = url
        return this
    }

    fun setStyle(style: Style): AttributionModel
    {
        this.style = style
        return this
    }

    fun setSubTitleText(text: MNString): AttributionModel
    {
        subTitleText = text
        return this
    }

    fun setTagText(text: MNString): AttributionModel
    {
        tagText = text
        return this
    }

    fun setThirdImageUrl(url: String): AttributionModel
    {
        thirdImageUrl = url
        return this
    }

    fun setTitleText(text: MNString): AttributionModel
    {
        titleText = text
        return this
    }

    fun signalAvatarAndTitleClick()
    {
        // Hands this model to the listener, so one handler can serve several models and read the
        // clicked one.
        MNCallback.safeInvoke(onAvatarAndTitleClickListener, this)
    }

    fun signalMoreMenuButtonClick()
    {
        // Does nothing when no action is set.
        onMoreMenuButtonClickListener?.run()
    }

    fun signalSubtitleClick()
    {
        MNCallback.safeInvoke(onSubtitleClickListener, this)
    }

    fun updateFromCard(card: PostCard): AttributionModel
    {
        memberObject = card.attributedUser

        // When the attributed user is the signed-in user, the avatar comes from User.current()
        // instead of the copy held on the card.
        if (memberObject.id == User.current().id)
        {
            setImageUrl(User.current().avatarUrl)
        }
        else
        {
            setImageUrl(memberObject.avatarUrl)
        }

        setTitleText(memberObject.fullName)
        setThemeContext(card.contextTheme)
        // Subtitle is resolved against the card's owning space; style and tag are left as they
        // were, so a reused model keeps its earlier values.
        subTitleText = memberObject.getAttributionTitleWithFallback(card.owningSpaceId)

        return this
    }

    fun updateFromComment(comment: Comment): AttributionModel
    {
        memberObject = comment.creator

        setImageUrl(memberObject.avatarUrl)
        setTitleText(memberObject.fullName)
        setSubTitleText(comment.creatorSegmentText)
        setThemeContext(comment.card.contextTheme)

        // Any contrast value other than DARK or THEME falls through to COMMENT_LIGHT, the same as
        // LIGHT.
        when(comment.card.contrastStyle)
        {
            ContrastStyle.DARK -> setStyle(Style.COMMENT_DARK)
            ContrastStyle.THEME -> setStyle(Style.COMMENT_THEME)
            ContrastStyle.LIGHT -> setStyle(Style.COMMENT_LIGHT)
            else -> setStyle(Style.COMMENT_LIGHT)
        }

        return this
    }

    /**
     * Gives Java callers a two-argument form that passes an empty tag.
     */
    @JvmOverloads
    fun updateFromMember(member: MemberData, spaceContext: OwnableSpace, tag: MNString = MNString.EMPTY): AttributionModel
    {
        memberObject = member

        setImageUrl(memberObject.avatarUrl)
        setTitleText(memberObject.fullName)

        subTitleText = memberObject.getAttributionTitle(spaceContext)
        // Always overwrites the tag, so calling without a tag clears any tag set before.
        tagText = tag

        return this
    }

    fun setSubTitleText(text: String): AttributionModel
    {
        // The String overloads wrap plain text with MNString.fromString before storing it.
        subTitleText = MNString.fromString(text)
        return this
    }

    fun setTagText(text: String): AttributionModel
    {
        tagText = MNString.fromString(text)
        return this
    }

    fun setTitleText(text: String): AttributionModel
    {
        titleText = MNString.fromString(text)
        return this
    }

    /** Fluent Listener Setters **/
    fun hasAvatarAndTitleClickListener() = onAvatarAndTitleClickListener != null

    fun setOnAvatarAndTitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        onAvatarAndTitleClickListener = handler
        return this
    }

    fun setOnMoreMenuButtonClickListener(handler: MNAction): AttributionModel
    {
        onMoreMenuButtonClickListener = handler
        return this
    }

    fun setOnSubtitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        onSubtitleClickListener = handler
        return this
    }

    companion object
    {
        // Starting from a new instance means fields the update skips, such as tag and style, keep
        // their defaults.
        fun createFromCard(card: PostCard): AttributionModel
        {
            return AttributionModel()
                .updateFromCard(card)
        }

        fun createFromComment(comment: Comment): AttributionModel
        {
            return AttributionModel()
                .updateFromComment(comment)
        }

        // Only this factory is exposed as a Java static; the other two are reached through
        // Companion from Java, and it never passes a tag.
        @JvmStatic
        fun createFromMember(member: MemberData, spaceContext: OwnableSpace): AttributionModel
        {
            return AttributionModel()
                .updateFromMember(member, spaceContext)
        }
    }
}
