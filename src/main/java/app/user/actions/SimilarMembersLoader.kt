/*
 * Loads members similar to a person, stores them on that person and calls onSuccess. On failure
 * the error goes to onError and the person is unchanged. A new use case and service are built on
 * each load.
 */
package app.user.actions

import com.syrino.android.data.models.Person
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersServiceImpl
import com.syrino.android.features.calnorex.usecases.GetSimilarMembersUseCaseImpl

class SimilarMembersLoader(
    private val person: Person,
    private val onError: (Any?) -> Unit,
    private val onSuccess: () -> Unit,
) {
    suspend fun load() {
        val useCase = GetSimilarMembersUseCaseImpl(MembersServiceImpl())
        when (val result = useCase.invoke(person.id, 13)) {
            is SimpleResult.Failure -> onError(result.error)
            is SimpleResult.Success -> {
                // The list replaces any earlier one before onSuccess runs, so the callback already
                // sees the new list.
                person.similarMembersList = result.data.items
                onSuccess()
            }
        }
    }
}
