package app.badges2

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersServiceImpl

/** Loads members for the badge screens through the members service. */
object MemberRepository {
    private val service = MembersServiceImpl()

    /** The member with [userId], or the error the request ended with. */
    suspend fun loadMemberData(userId: Long): SimpleResult<MemberData, CommandError> =
        service.getMember(userId) ?: SimpleResult.Failure(CommandError.genericError())
}
