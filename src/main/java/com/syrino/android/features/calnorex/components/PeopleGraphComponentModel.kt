/*
 * Holds the graph's owner, the selected similar member and the owning space, and derives the
 * graph's height from its width.
 */
package com.syrino.android.features.calnorex.components

import android.content.Context
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PeopleGraphComponentModel : BaseComponentModel<PeopleGraphComponentModel>() {
    var owningMember: Person = Person.empty()
    var width: MNDimen = MNDimen.SCREEN_WIDTH
    var selectedPerson: MemberData = MemberData()
    var owningSpace: OwnableSpace = Network.current()

    /**
     * The height is the width in pixels divided by the HD ratio, then truncated; for example, a
     * width of 1080 px and a ratio of 1.5 give 720.
     */
    fun getHeight(context: Context): Int = ((width.get(context) / AspectRatio.HD.ratio)).toInt()

    fun getSimilarMembers(): List<MemberData> = owningMember.similarMembersList

    /**
     * Only selectedPerson is checked; the owner has no part in this.
     */
    fun isAnyPersonSelected(): Boolean = selectedPerson.isNotEmpty()

    companion object {
        const val MIN_COUNT = 6
    }
}
