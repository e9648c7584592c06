/*
 * Loads a member's first name for the badge list screen and writes the outcome into the screen's
 * shared state. load() records the user id, custom field id and page index on the model, then
 * fetches member data on the model's I/O dispatcher, and then updates the screen model flow back
 * on the caller's context. On success it stores the first name and clears the loading flag; on
 * failure it logs and sets the failure flag.
 */
package app.badges2

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.features.badges.viewmodels.BadgeListFragmentModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import timber.log.Timber

@Suppress("KotlinConstantConditions")
class BadgeUserNameLoader(
    private val model: BadgeListFragmentModel,
    private val userIdToLoad: Long,
    private val customFieldId: Long
) {
    suspend fun load() {
        // These fields are set before the fetch, so they change on the model even when the fetch
        // fails.
        model.userId = userIdToLoad
        model.customFieldId = customFieldId
        model.pageIndex = 1
        val context = model.ioDispatcher
        val commandResult = withContext(context) {
            MemberRepository.loadMemberData(userId = userIdToLoad)
        }

        when (commandResult) {
            is SimpleResult.Success -> {
                val memberData: MemberData = commandResult.data
                // update applies the copy against the current value, so other fields of the screen
                // model are kept.
                model._badgeListScreenModel.update { oldValue: BadgeListScreenModel ->
                    oldValue.copy(
                        isLoading = false,
                        usersFirstName = memberData.firstName
                    )
                }
            }
            is SimpleResult.Failure -> {
                val error = commandResult.error
                Timber.e("Failed to load the user's name", error)

                //show error
                model._badgeListScreenModel.update { oldValue: BadgeListScreenModel ->
                    oldValue.copy(
                        failedToLoadUser = true
                    )
                }
            }
        }
    }
}
