package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.actions4.SwitchAction
import app.profile.callbacks.OnScrolledToTargetReference
import app.profile.callbacks.ShowAboutMeSuggestionAction
import app.profile.callbacks.UserStateErrorConsumer
import app.user.actions.TaggedDialogAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Holds the profile edit screen's state: the current user with its text fields, the field to
 * scroll to, and the about-me assistant's progress.
 */
class ProfileEditFragmentModel(
    private val getAboutMeQuestions: GetAboutMeQuestions = GetAboutMeQuestionsImpl(AboutMeServiceImpl())
) : BaseComposeFragmentModel<ProfileEditFragmentModel>() {
    val scrollState = ScrollState(0)
    private val userStateHolder = mutableStateOf<UserState>(UserState.Empty)

    var userState: UserState
        get() = userStateHolder.value
        set(value) {
            userStateHolder.value = value
        }

    /** Request id of the open about-me suggestion screen, matched against its result. */
    var aboutMeQuestionsRequestId: String? = null
        private set

    /** Id of the accepted AI about-me text, rated once the profile is saved. */
    var aiInteractionId: Long? = null
        private set

    @JvmName("updateUserState")
    fun setUserState(state: UserState) {
        userState = state
    }

    /**
     * Loads the user (refreshed from the server when [forceRefresh]) and its personal links, then
     * shows it with [scrollTarget] as the field to scroll to.
     */
    fun populateUser(forceRefresh: Boolean, scrollTarget: ProfileEditScrollTarget) {
        userState = UserState.Loading
        val scrollTargetState = mutableStateOf<ScrollTargetState?>(
            if (scrollTarget == ProfileEditScrollTarget.NONE) null
            else ScrollTargetState(scrollTarget, OnScrolledToTargetReference(this))
        )
        val fetchPersonalLinks = TaggedDialogAction(this, scrollTargetState, forceRefresh, scrollTarget, 1)
        if (forceRefresh) {
            User.current().refresh(
                FragmentNavigator.subscriptionHandler,
                fetchPersonalLinks,
                UserStateErrorConsumer(this, forceRefresh, scrollTarget, 0)
            )
        } else {
            fetchPersonalLinks.run()
        }
    }

    /** The target was scrolled to, so it is dropped and not applied again. */
    fun onScrolledToTarget() {
        (userState as? UserState.Success)?.let { userState = it.copy(scrollTargetState = null) }
    }

    private fun setGeneratedAboutMeState(state: GeneratedAboutMeState) {
        (userState as? UserState.Success)?.let { userState = it.copy(generatedAboutMeState = state) }
    }

    /** Fetches the about-me questions and opens the suggestion screen with them. */
    suspend fun fetchAboutMeQuestions() {
        setGeneratedAboutMeState(GeneratedAboutMeState.Loading)
        when (val result = getAboutMeQuestions()) {
            is SimpleResult.Success -> {
                setGeneratedAboutMeState(GeneratedAboutMeState.Success(ShowAboutMeSuggestionAction(this, result)))
                showAboutMeSuggestionFragment(result.data)
            }
            is SimpleResult.Failure -> {
                ToastUtil.showError(R.string.error_try_again)
                setGeneratedAboutMeState(GeneratedAboutMeState.Default { fetchAboutMeQuestions() })
            }
        }
    }

    fun showAboutMeSuggestionFragment(questions: AboutMeQuestions) {
        aboutMeQuestionsRequestId = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(questions))
    }

    /**
     * The suggestion was applied to the user's introduction: the fields are rebuilt from the
     * user, the screen scrolls to the introduction and the assistant button hides.
     */
    fun onAboutMeSuggestionResult(interactionId: Long) {
        aboutMeQuestionsRequestId = null
        aiInteractionId = interactionId
        userState = UserState.Success(
            User.current(),
            ScrollTargetState(ProfileEditScrollTarget.INTRODUCTION, OnScrolledToTargetReference(this)),
            GeneratedAboutMeState.Complete
        )
    }

    /** Sends the user's pending changes; on success [onDone] runs after the saved toast. */
    fun onSaveProfile(fragment: ProfileEditFragment, onDone: () -> Any?) {
        User.current().commitChanges(
            FragmentNavigator.subscriptionHandler,
            SwitchAction(this, fragment, 19, onDone),
            MNConsumer<CommandError> { DialogUtil.showError(it) }
        )
    }

    class Factory(
        private val getAboutMeQuestions: GetAboutMeQuestions
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ProfileEditFragmentModel is supported, so the unchecked cast below holds.
            if (modelClass != ProfileEditFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            return ProfileEditFragmentModel(getAboutMeQuestions) as T
        }
    }
}
