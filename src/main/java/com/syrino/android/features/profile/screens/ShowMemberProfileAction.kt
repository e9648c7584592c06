/*
 * Click callback that opens the profile screen for the captured member's id.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.MemberData

class ShowMemberProfileAction(private val member: MemberData) : () -> Unit {
    override fun invoke() {
        ProfileFragment.createForUser(member.id).show()
    }
}
