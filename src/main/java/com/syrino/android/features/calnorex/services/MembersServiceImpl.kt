/*
 * Turns callback-based NetworkPresenter member requests into suspend functions. Each method
 * creates a CompletableDeferred and lets the success and error callbacks complete it, wrapped as
 * SimpleResult.Success or SimpleResult.Failure. It then suspends on await until one of them fires.
 * Although the return type is nullable, these bodies never return null.
 */
package com.syrino.android.features.calnorex.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class MembersServiceImpl : MembersService
{
    override suspend fun getMember(
        memberId: Long,
    ): SimpleResult<MemberData, CommandError>?
    {
        // Only the first complete call takes effect; if a callback fires again, complete returns
        // false and the value is ignored.
        val deferred = CompletableDeferred<SimpleResult<MemberData, CommandError>>()

        NetworkPresenter.getMember(
            MBApplication.mainActivity,
            memberId,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )

        // This suspends until a callback runs; if neither ever runs, the caller stays suspended
        // until its coroutine is cancelled.
        return deferred.await()
    }

    override suspend fun getSimilarMembers(
        memberId: Long,
        perPage: Int
    ): SimpleResult<ListData<MemberData>, CommandError>?
    {
        Timber.d("Fetching Similar Members for user $memberId...")

        val deferred = CompletableDeferred<SimpleResult<ListData<MemberData>, CommandError>>()

        // It always asks for page 1, so at most the first perPage similar members come back.
        NetworkPresenter.getSimilarMembers(
            userId = memberId,
            page = 1,
            perPage = perPage,
            onSuccess = { deferred.complete(SimpleResult.Success(it)) },
            onError = { deferred.complete(SimpleResult.Failure(it)) }
        )

        return deferred.await()
    }
}
