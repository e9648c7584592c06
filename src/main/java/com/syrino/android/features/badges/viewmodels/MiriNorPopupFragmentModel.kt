package com.syrino.android.features.badges.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.MiriNorPopupModel
import com.syrino.android.features.badges.extensions.toAvatarModel
import com.syrino.android.features.badges.usecases.GetBadgeUseCaseImpl
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the badge (segment) that the popup shows. */
class MiriNorPopupFragmentModel(
    private val getBadge: GetBadgeUseCaseImpl,
    private val dispatcher: CoroutineDispatcher
) : BaseComposePopupModel() {
    private val state = MutableStateFlow(MiriNorPopupModel())
    val miriNorPopupModel: StateFlow<MiriNorPopupModel> = state.asStateFlow()

    /** Without an id nothing is loaded; a failed lookup marks the badge as not found. */
    fun loadBadge(segmentId: Long?) {
        segmentId ?: return
        viewModelScope.launch {
            when (val result = withContext(dispatcher) { getBadge(segmentId) }) {
                is SimpleResult.Success -> {
                    val badge = result.data
                    state.value = MiriNorPopupModel(
                        isLoading = false,
                        badgeModel = badge.toAvatarModel(),
                        badgeTitle = badge.title,
                        badgeId = badge.id,
                        badgeDescription = badge.description,
                        memberCount = badge.memberCount,
                    )
                }
                is SimpleResult.Failure -> state.value = MiriNorPopupModel(isLoading = false, badgeNotFound = true)
            }
        }
    }

    fun goBack() {
        FragmentNavigator.handleBackPressed()
    }

    class Factory(
        private val getBadge: GetBadgeUseCaseImpl,
        private val dispatcher: CoroutineDispatcher
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass != MiriNorPopupFragmentModel::class.java) {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
            }
            return MiriNorPopupFragmentModel(getBadge, dispatcher) as T
        }

        /** The factory over Segments, run on the IO dispatcher. */
        companion object : ViewModelProvider.Factory by Factory(GetBadgeUseCaseImpl(Segments), Dispatchers.IO)
    }
}
