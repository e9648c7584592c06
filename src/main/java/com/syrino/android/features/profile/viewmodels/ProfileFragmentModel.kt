/*
 * Holds the Compose state for a member profile screen and the actions that change it. The state
 * lives in five mutableStateOf holders: the person, supplemental data, similarities, follow button
 * and private-chat flag, each read and written through its own getter and setter. fetchPerson
 * loads the person, from the current user for one's own profile or from the members service
 * otherwise, and then sets the follow button and chat flag. Supplemental data and similarities are
 * not fetched here; their Empty states carry retry lambdas that read the person lazily, so they
 * act only once a Success person exists. Follow and unfollow first reconcile the button with the
 * current user's follow list, then call the network and adjust the follower count only on success.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

class ProfileFragmentModel(
    private val memberService: MembersService
) : BaseComposeFragmentModel<ProfileFragmentModel>() {
    /**
     * Scroll position and toolbar collapse are held in the model rather than in composables, so
     * they last as long as this model does.
     */
    val scrollState = ScrollState(0)
    val collapsingToolbarState = CollapsingToolbarLayoutState(CollapsingToolbarState())
    /**
     * Starts as Empty, so the person getter returns null until fetchPerson stores a Success.
     */
    private val personState = mutableStateOf<PersonState>(PersonState.Empty)
    /**
     * The retry lambda reads person when it is invoked, not when it is built, so invoking it while
     * no person is loaded does nothing.
     */
    private val supplementalDataState = mutableStateOf<SupplementalDataState>(
        SupplementalDataState.Empty { person?.let { fetchSupplementalData(it) } }
    )
    private val similaritiesState = mutableStateOf<SimilaritiesState>(
        SimilaritiesState.Empty { person?.let { fetchSimilarities(it) } }
    )
    /**
     * Starts as Loading, which syncFollowState leaves untouched and which fails both action
     * guards, so follow and unfollow do nothing until fetchPerson sets a concrete state.
     */
    private val followButtonState = mutableStateOf<FollowButtonState>(FollowButtonState.Loading)
    private val privateChatEnabled = mutableStateOf(false)

    /**
     * Holds the id returned by the last showFragmentForResult call for the edit screen, and is
     * null until that screen is first opened.
     */
    var profileEditRequestId: String? = null
        private set

    fun fetchSimilarities(person: Person) {
        // A call made while a request is in flight is dropped; on failure the state goes back to
        // Empty with a retry bound to the same person.
        if (getSimilaritiesState() !is SimilaritiesState.Loading) {
            setSimilaritiesState(SimilaritiesState.Loading)
            person.fetchSimilarities(
                FragmentNavigator.subscriptionHandler,
                { setSimilaritiesState(SimilaritiesState.Success(it)) },
                { setSimilaritiesState(SimilaritiesState.Empty { fetchSimilarities(person) }) }
            )
        }
    }

    fun fetchSupplementalData(person: Person) {
        // Success carries no data here, because the fetched data is kept on the person object
        // itself.
        if (getSupplementalDataState() !is SupplementalDataState.Loading) {
            setSupplementalDataState(SupplementalDataState.Loading)
            person.fetchAllSupplementalData(
                FragmentNavigator.subscriptionHandler,
                { setSupplementalDataState(SupplementalDataState.Success) },
                { setSupplementalDataState(SupplementalDataState.Empty { fetchSupplementalData(person) }) }
            )
        }
    }

    fun followPerson(userId: Long) {
        // Syncing first means a follow made elsewhere turns the button to Following, so the guard
        // below skips a second follow request.
        syncFollowState(userId)
        if (getFollowButtonState() is FollowButtonState.NotFollowing) {
            setFollowButtonState(FollowButtonState.Loading)
            NetworkPresenter.followUser(
                null,
                userId,
                {
                    // The local follower count changes only on success; a failure restores
                    // NotFollowing with the same follow action.
                    person?.apply {
                        followers += 1
                    }
                    setFollowButtonState(FollowButtonState.Following { unfollowPerson(userId) })
                },
                {
                    setFollowButtonState(FollowButtonState.NotFollowing { followPerson(userId) })
                }
            )
        }
    }

    fun onEditProfileClicked(target: ProfileEditScrollTarget) {
        profileEditRequestId = FragmentNavigator.showFragmentForResult(
            ProfileEditFragment.create(target, false)
        )
    }

    fun unfollowPerson(userId: Long) {
        syncFollowState(userId)
        // This mirrors followPerson: after the sync, only a Following button starts the unfollow
        // request.
        if (getFollowButtonState() is FollowButtonState.Following) {
            setFollowButtonState(FollowButtonState.Loading)
            NetworkPresenter.unFollowUser(
                null,
                userId,
                {
                    person?.apply {
                        followers -= 1
                    }
                    setFollowButtonState(FollowButtonState.NotFollowing { followPerson(userId) })
                },
                {
                    setFollowButtonState(FollowButtonState.Following { unfollowPerson(userId) })
                }
            )
        }
    }

    /**
     * Aligns the follow button and follower count with the current user's follow list.
     */
    internal fun syncFollowState(userId: Long) {
        // Example: the button shows Following but the current user's list no longer contains
        // userId, so the count drops by one and the button becomes NotFollowing. Loading is left
        // alone so an in-flight request's result is not overwritten.
        when (val currentState = getFollowButtonState()) {
            is FollowButtonState.Following -> {
                if (User.current().hasFollowedMember(userId).not()) {
                    person?.apply {
                        followers -= 1
                    }
                    setFollowButtonState(
                        FollowButtonState.NotFollowing { followPerson(userId) }
                    )
                }
            }
            FollowButtonState.Loading -> {
                // Do nothing
            }
            is FollowButtonState.NotFollowing -> {
                if (User.current().hasFollowedMember(userId)) {
                    person?.apply {
                        followers += 1
                    }
                    setFollowButtonState(
                        FollowButtonState.Following { unfollowPerson(userId) }
                    )
                }
            }
        }
    }

    suspend fun fetchPerson(targetUserId: Long) {
        // The state stays Loading until onLoad or onError runs, so overlapping calls cannot start
        // a second load.
        if (getPersonState() is PersonState.Loading) {
            // Ignore duplicate calls
            return
        }

        setPersonState(PersonState.Loading)

        // The Success state carries the edit callback, which maps a null target to NONE; the chat
        // flag and follow button are then derived from the loaded person and the current user's
        // follow list.
        val onLoad: (Person) -> Unit = { person ->
            setPersonState(PersonState.Success(person) { target -> onEditProfileClicked(target ?: ProfileEditScrollTarget.NONE) })
            setPrivateChatEnabled(person.canChatWithCurrentUser())
            setFollowButtonState(
                if (User.current().hasFollowedMember(targetUserId)) {
                    FollowButtonState.Following { unfollowPerson(targetUserId) }
                } else {
                    FollowButtonState.NotFollowing { followPerson(targetUserId) }
                }
            )
        }
        // Every error, including a missing answer, drops back to Empty; the error value itself is
        // not used.
        val onError: (Any?) -> Unit = {
            setPersonState(PersonState.Empty)
        }
        val currentUserId = User.current().id
        // For one's own profile, the current user is refreshed and converted to a Person, and the
        // members service is not called.
        if (currentUserId == targetUserId) {
            // The own profile is refreshed from the current user instead of the members service
            User.current().refresh(
                { onLoad(User.current().toPerson()) },
                { onError(it) }
            )
        } else {
            // The result is nullable, so the when expression covers Success, Failure and null.
            when (val detailsResult = memberService.getMember(
                targetUserId
            )) {
                is SimpleResult.Success -> {
                    onLoad(
                        Person.create(detailsResult.data)
                    )
                }
                is SimpleResult.Failure -> {
                    onError(
                        detailsResult.error
                    )
                }
                // The service gave no answer.
                null -> onError(null)
            }
        }
    }

    /**
     * This is null for every person state other than Success, which includes both Loading and
     * Empty.
     */
    val person: Person?
        get() {
            return (getPersonState() as? PersonState.Success)?.person
        }

    fun getPersonState(): PersonState {
        return personState.value
    }

    fun getSimilaritiesState(): SimilaritiesState {
        return similaritiesState.value
    }

    fun getSupplementalDataState(): SupplementalDataState {
        return supplementalDataState.value
    }

    fun handleChatRealtime(event: ToggleMemberPrivateChatEvent) {
        // Events for other members are ignored, and the chat flag is recomputed only after the
        // person has applied the event.
        person?.let { person ->
            if (event.userId == person.id) {
                person.handlePrivateChatRealtime(event)

                setPrivateChatEnabled(person.canChatWithCurrentUser())
            }
        }
    }

    fun isPrivateChatEnabled(): Boolean {
        return privateChatEnabled.value
    }

    /**
     * This only resets state and starts no request, so a fetchPerson call is needed to load the
     * person again; the private-chat flag keeps its last value.
     */
    fun refreshPerson() {
        setPersonState(PersonState.Empty)
        setSupplementalDataState(
            SupplementalDataState.Empty { person?.let { fetchSupplementalData(it) } }
        )
        setSimilaritiesState(
            SimilaritiesState.Empty { person?.let { fetchSimilarities(it) } }
        )
        // Going back to Loading makes taps on the follow button do nothing until the next load
        // sets it.
        setFollowButtonState(FollowButtonState.Loading)
    }

    fun getFollowButtonState(): FollowButtonState {
        return followButtonState.value
    }

    fun setFollowButtonState(state: FollowButtonState) {
        followButtonState.value = state
    }

    fun setPersonState(state: PersonState) {
        personState.value = state
    }

    fun setPrivateChatEnabled(enabled: Boolean) {
        privateChatEnabled.value = enabled
    }

    fun setSimilaritiesState(state: SimilaritiesState) {
        similaritiesState.value = state
    }

    fun setSupplementalDataState(state: SupplementalDataState) {
        supplementalDataState.value = state
    }

    class Factory(
        private val memberService: MembersService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory builds only this class, and any other requested class throws
            // IllegalArgumentException.
            if (modelClass != ProfileFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            // The unchecked cast holds because the check above has already matched T to this
            // class.
            return ProfileFragmentModel(memberService = memberService) as T
        }
    }
}
