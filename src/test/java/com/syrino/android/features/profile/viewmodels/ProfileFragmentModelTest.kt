package com.syrino.android.features.profile.viewmodels

import android.app.Application
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's person and follow button: loaded from the members service, emptied on failure, kept in step with the follow list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileFragmentModelTest {
    private class Members(private val answer: SimpleResult<MemberData, CommandError>?) : MembersService {
        override suspend fun getMember(memberId: Long) = answer
        override suspend fun getSimilarMembers(memberId: Long, perPage: Int): SimpleResult<ListData<MemberData>, CommandError>? = null
    }

    @Test
    fun fetchPersonLoadsTheMemberOrEmptiesOnFailure() = runBlocking {
        val member = MemberData().apply { id = 7; followersCount = 10 }
        val model = ProfileFragmentModel(Members(SimpleResult.Success(member)))
        model.fetchPerson(7)
        assertEquals(7L, model.person?.id)
        assertTrue(model.getFollowButtonState() is FollowButtonState.NotFollowing)

        // A Following button that the user's follow list contradicts flips back, one follower less, and sends nothing.
        model.setFollowButtonState(FollowButtonState.Following {})
        model.unfollowPerson(7)
        assertTrue(model.getFollowButtonState() is FollowButtonState.NotFollowing)
        assertEquals(9, model.person?.followers)

        for (answer in listOf(SimpleResult.Failure<MemberData, CommandError>(CommandError(404, ErrorCode.NONE, "gone")), null)) {
            val failing = ProfileFragmentModel(Members(answer))
            failing.fetchPerson(7)
            assertEquals(PersonState.Empty, failing.getPersonState())
        }
    }
}
