package com.syrino.android.features.calnorex.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult

/** Member lookups as suspend calls that return a success or failure result. */
interface MembersService
{
    suspend fun getMember(memberId: Long): SimpleResult<MemberData, CommandError>?

    suspend fun getSimilarMembers(memberId: Long, perPage: Int): SimpleResult<ListData<MemberData>, CommandError>?
}
