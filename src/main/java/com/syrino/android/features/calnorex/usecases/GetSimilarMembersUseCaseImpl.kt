package com.syrino.android.features.calnorex.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersService

/** Gets up to perPage members similar to the given member; no answer counts as a failure. */
class GetSimilarMembersUseCaseImpl(private val membersService: MembersService) {
    suspend operator fun invoke(memberId: Long, perPage: Int): SimpleResult<ListData<MemberData>, CommandError> =
        membersService.getSimilarMembers(memberId, perPage) ?: SimpleResult.Failure(CommandError.badApplicationState())
}
