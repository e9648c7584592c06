/*
 * Holds the display state for one participant avatar: a person whose setter copies its id and
 * avatarUrl, a tracking mode, and flags for the close icon, mini avatar and activity indicator.
 * Each update method sets its value and turns on the matching flag in one step. createForPerson
 * builds a configured avatar in a single call.
 */
package com.syrino.android.data.models.shared

import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.live.models.ParticipantItem

open class Avatar : ParticipantItem {
    var updateTrackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY
    var showCloseIcon = false
    var showMiniAvatar = false
    var showActivityIndicator = false
    var activityIndicatorCount = 0

    /**
     * Setting person overwrites id and avatarUrl with the person's values, so any earlier direct
     * assignment to them is lost.
     */
    var person: PersonThinData = PersonThinData()
        set(value) {
            field = value
            id = value.id
            avatarUrl = value.avatarUrl
        }

    enum class UpdateTrackingMode {
        NONE,
        PRESENCE_ONLY,
        BLOCKED_ONLY,
        ALL_STATUS
    }

    /**
     * Stays -1 until person is assigned, because the initial person value is stored without
     * running its setter.
     */
    var id: Long = -1
    var avatarUrl: String = ""
    var avatarResId: Int = -1
    var miniAvatarUrl: String = ""

    /**
     * Every mode except NONE counts as tracking, BLOCKED_ONLY included.
     */
    val trackForUpdates: Boolean
        get() = updateTrackingMode != UpdateTrackingMode.NONE

    val hasAvatarUrl: Boolean
        get() = !avatarUrl.isBlank()

    val hasMiniAvatarUrl: Boolean
        get() = !miniAvatarUrl.isBlank()

    constructor()

    open fun isHost(): Boolean {
        return this.person.membership.role == UserRole.HOST
    }

    /**
     * Negative counts are treated the same as zero.
     */
    fun isActivityIndicatorZero(): Boolean {
        return this.activityIndicatorCount <= 0
    }

    fun resetIndicatorCount() {
        this.activityIndicatorCount = 0
    }

    fun clearMiniAvatar() {
        this.miniAvatarUrl = ""
        this.showMiniAvatar = false
    }

    /**
     * Called with no argument, it shows the indicator with a count of 0, so
     * isActivityIndicatorZero still returns true.
     */
    @JvmOverloads
    fun updateAndShowActivityIndicator(count: Int = 0) {
        this.activityIndicatorCount = count
        this.showActivityIndicator = true
    }

    fun updateAndShowMiniAvatar(url: String) {
        this.miniAvatarUrl = url
        this.showMiniAvatar = true
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createForPerson(
            person: PersonThinData,
            trackingMode: UpdateTrackingMode = UpdateTrackingMode.PRESENCE_ONLY,
            showCloseIcon: Boolean = false
        ): Avatar {
            val avatar = Avatar()
            // Assigned through the setter so that id and avatarUrl follow the given person.
            avatar.person = person
            avatar.updateTrackingMode = trackingMode
            avatar.showCloseIcon = showCloseIcon
            return avatar
        }
    }
}
