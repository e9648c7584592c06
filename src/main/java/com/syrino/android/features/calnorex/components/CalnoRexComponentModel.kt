/*
 * Holds the state for a view that scatters member avatars over an area: the segment whose members
 * are shown, the selected avatar, size, and animation flags. It also has helpers that decide how
 * many avatar slots to fill, which fixed table of starting positions to use, what size each avatar
 * gets and how far it is randomly nudged. Every count-based helper starts from peopleList, which
 * reads segmentData.members on each access, so replacing segmentData changes all of their results
 * at once. Assigning a different segmentData also flags a repopulate and clears the selection.
 */
package com.syrino.android.features.calnorex.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CalnoRexComponentModel : BaseComponentModel<CalnoRexComponentModel>() {
    var height: MNDimen = MNDimen.fromDimensionRes(R.dimen.component_people_explorer_height)
    var width: MNDimen = MNDimen.fromDimension(Config.getScreenWidthDeprecated())
    /**
     * Starts true and is set back to true by the segmentData setter; nothing in this class sets it
     * to false.
     */
    var shouldRepopulate: Boolean = true
    var segmentData: GeneratedSegmentData = GeneratedSegmentData()
        set(value) {
            // The comparison uses equals, so assigning an equal segment leaves shouldRepopulate
            // and the selection untouched; a different segment resets selectedAvatar to a fresh
            // MemberData, the same default it starts with.
            if (field != value) {
                field = value
                shouldRepopulate = true
                selectedAvatar = MemberData()
            }
        }
    var selectedAvatar: MemberData = MemberData()
    var owningSpace: OwnableSpace = Network.current()
    var shouldAnimate: Boolean = true
    /** Runs when the selected avatar's detail is closed. */
    var onCloseClickListener: () -> Unit = {}

    companion object {
        /**
         * getAvatarCount clamps to this upper bound, and the largest positions table holds exactly
         * this many entries.
         */
        const val MAX_COUNT = 25
        const val MIN_COUNT = 1
        const val MAX_PEOPLE_PLACEHOLDER_COUNT = 5
        /**
         * Lists of 1 to 5 members are padded with placeholders until six avatars are shown in
         * total; this constant is that total.
         */
        const val AVATAR_WITH_PLACEHOLDER_COUNT = MAX_PEOPLE_PLACEHOLDER_COUNT + 1
        private fun getAvatarSizes(): List<Int> {
            return listOf(
                40, 56, 64, 96
            )
        }
        /**
         * Each positions table holds pairs of ints. Its entry count equals the top of the
         * avatar-count range that getInitialPositions picks it for: 10 here, then 15, 20 and 25.
         */
        private val smallLayoutPositions = arrayOf(
            intArrayOf(70, 38),
            intArrayOf(30, 38),
            intArrayOf(50, 61),
            intArrayOf(50, 15),
            intArrayOf(5, 15),
            intArrayOf(95, 61),
            intArrayOf(5, 61),
            intArrayOf(95, 15),
            intArrayOf(30, 85),
            intArrayOf(70, 85)
        )

        private val mediumLayoutPositions = arrayOf(
            intArrayOf(30, 30),
            intArrayOf(70, 30),
            intArrayOf(5, 50),
            intArrayOf(38, 50),
            intArrayOf(62, 50),
            intArrayOf(95, 50),
            intArrayOf(30, 70),
            intArrayOf(70, 70),
            intArrayOf(5, 10),
            intArrayOf(95, 90),
            intArrayOf(95, 10),
            intArrayOf(5, 90),
            intArrayOf(50, 10),
            intArrayOf(38, 90),
            intArrayOf(62, 90)

        )

        private val largeLayoutPositions = arrayOf(
            intArrayOf(21, 30),
            intArrayOf(50, 30),
            intArrayOf(79, 30),
            intArrayOf(5, 50),
            intArrayOf(38, 50),
            intArrayOf(62, 50),
            intArrayOf(95, 50),
            intArrayOf(21, 70),
            intArrayOf(50, 70),
            intArrayOf(79, 70),
            intArrayOf(5, 5),
            intArrayOf(95, 95),
            intArrayOf(95, 5),
            intArrayOf(5, 95),
            intArrayOf(38, 10),
            intArrayOf(62, 90),
            intArrayOf(62, 10),
            intArrayOf(38, 90),
            intArrayOf(21, 50),
            intArrayOf(79, 50)
        )

        private val xlLayoutPositions = arrayOf(
            intArrayOf(21, 20),
            intArrayOf(50, 20),
            intArrayOf(79, 20),
            intArrayOf(5, 35),
            intArrayOf(38, 35),
            intArrayOf(62, 35),
            intArrayOf(95, 35),
            intArrayOf(21, 50),
            intArrayOf(50, 50),
            intArrayOf(79, 50),
            intArrayOf(5, 65),
            intArrayOf(38, 65),
            intArrayOf(62, 65),
            intArrayOf(95, 65),
            intArrayOf(21, 80),
            intArrayOf(50, 80),
            intArrayOf(79, 80),
            intArrayOf(5, 5),
            intArrayOf(95, 95),
            intArrayOf(95, 5),
            intArrayOf(5, 95),
            intArrayOf(38, 5),
            intArrayOf(38, 95),
            intArrayOf(62, 5),
            intArrayOf(62, 95)

        )
    }

    fun computeAvatarOffset(viewContext: View): Int {
        // Takes the smallest of the four sizes (40), so the jitter is scaled to the smallest
        // avatar whatever size a given avatar actually gets.
        val maxAvatarSizeAllowed = getAvatarSizes().min()
        val maxAvatarSizePx =
            AvatarSize.getDimenFromAvatarSize(viewContext, maxAvatarSizeAllowed).toFloat()

        val avatarCount = getAvatarCount()
        // A higher count gives a smaller fraction. With 12 avatars, and 40 resolving to, say, 120
        // px, the offset is 40 px and the result is drawn from -40..40. With 18 avatars it is 30
        // px, and above 20 it is 24 px.
        val maxPercentageOffset = when {
            avatarCount in 1..15 -> 1 / 3f // +- 33% at most
            avatarCount in 16..20 -> 0.250f // +- 25% at most
            else -> 0.200f // +- 20% at most
        }

        val offset = (maxAvatarSizePx * maxPercentageOffset).toInt()
        // Each call returns a new random value in the closed range, so every avatar can get a
        // different jitter; an offset of 0 yields only 0.
        return (-offset..offset).random()
    }

    fun getAvatarCount(): Int {
        // Small lists are padded with placeholders up to AVATAR_WITH_PLACEHOLDER_COUNT avatars
        val placeholderCount = if (peopleList.size in 1..MAX_PEOPLE_PLACEHOLDER_COUNT) {
            AVATAR_WITH_PLACEHOLDER_COUNT - peopleList.size
        } else {
            0
        }
        return (peopleList.size + placeholderCount).coerceAtMost(MAX_COUNT)
    }

    fun getAvatarSize(): Int {
        // Picks one of the four sizes at random on every call, so the result is not stable between
        // calls.
        return getAvatarSizes().random()
    }

    /**
     * Recomputed on every read from the current count; it returns the shared companion arrays
     * themselves, not copies.
     */
    val getInitialPositions: Array<IntArray>
        get() {
            val avatarCount = getAvatarCount()
            return when {
                (avatarCount in 1..10) -> smallLayoutPositions
                (avatarCount in 11..15) -> mediumLayoutPositions
                (avatarCount in 16..20) -> largeLayoutPositions
                else -> xlLayoutPositions
            }
        }

    /**
     * Counts only real members from the segment, never the placeholders added by getAvatarCount.
     */
    val hasMinCapacity: Boolean
        get() = peopleList.size >= MIN_COUNT

    val peopleList: List<MemberData>
        get() = segmentData.members

    /**
     * A placeholder selection counts through the first check, independently of what isNotEmpty
     * reports for it.
     */
    fun isAnyAvatarSelected(): Boolean = selectedAvatar.isPlaceholder() || selectedAvatar.isNotEmpty()

}
