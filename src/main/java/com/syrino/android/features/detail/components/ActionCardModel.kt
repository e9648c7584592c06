package com.syrino.android.features.detail.components

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of [ActionCardComponent]: an optional picture, a title, a subtitle, an action button and
 * a divider. Setting a picture source also sets [pictureType]; the button shows when it has text
 * or an image.
 */
class ActionCardModel : BaseComponentModel<ActionCardModel>() {
    enum class ButtonStyle { DEFAULT, GREYED }

    enum class PictureType { NONE, SERVER_IMAGE, RESOURCE_IMAGE, EMOJI }

    enum class PictureSize(@DimenRes val value: Int) {
        SMALL(R.dimen.pixel_24dp),
        LARGE(R.dimen.pixel_48dp),
    }

    var pictureType = PictureType.NONE
        private set
    var pictureSize = PictureSize.LARGE

    var pictureUrl: String = ""
        set(value) { field = value; pictureType = if (value.isBlank()) PictureType.NONE else PictureType.SERVER_IMAGE }

    @DrawableRes
    var pictureResId: Int = 0
        set(value) { field = value; pictureType = if (value == 0) PictureType.NONE else PictureType.RESOURCE_IMAGE }

    var pictureEmoji: String = ""
        set(value) { field = value; pictureType = if (value.isBlank()) PictureType.NONE else PictureType.EMOJI }

    var titleText: MNString = MNString.EMPTY
    var subTitleText: MNString = MNString.EMPTY
    var buttonText: MNString = MNString.EMPTY
    @DrawableRes
    var buttonImage: Int? = null
    var buttonStyle = ButtonStyle.DEFAULT
    var showDivider = true
    var onClickHandler: (() -> Unit)? = null

    fun hasPicture() = pictureType != PictureType.NONE
    fun hasTitleText() = !titleText.isBlank()
    fun hasSubTitleText() = !subTitleText.isBlank()
    fun hasButtonImage() = buttonImage != null
    fun hasButton() = hasButtonImage() || !buttonText.isBlank()

    fun removeButton(): ActionCardModel {
        buttonText = MNString.EMPTY
        buttonImage = null
        return this
    }

    /** Runs the click handler unless the card is disabled or busy. */
    fun onClick() {
        if (isEnabled && !isBusy) onClickHandler?.invoke()
    }

    /**
     * The completed state of a course item: a celebration emoji, and a button to the next post
     * when there is one.
     */
    fun setStateLessonCompleted(courseId: Long, courseItemCard: CourseItemCard, nextPost: PostData): ActionCardModel {
        pictureEmoji = "\uD83C\uDF89"
        removeButton()
        if (!nextPost.isEmpty()) {
            buttonText = MNString.fromStringRes(R.string.next)
            onClickHandler = { PostNavigationBuilder().withPostId(nextPost.id).go() }
        } else {
            onClickHandler = null
        }
        return markDirty()
    }
}
