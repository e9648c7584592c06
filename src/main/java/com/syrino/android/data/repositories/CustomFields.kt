/*
 * Implements the custom-field repository as a singleton that runs the service's network fetch on
 * the IO dispatcher and maps each raw item into a CustomField, passing a failure through with its
 * error unchanged.
 */
package com.syrino.android.data.repositories

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.services.CustomFieldServiceImpl
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.repository.CustomFieldRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CustomFields : CustomFieldRepository {
    /**
     * One service instance is built when this object is first used and is shared by every caller.
     */
    val customFieldService = CustomFieldServiceImpl()
    val segments = Segments

    /**
     * The page, perPage and perGroup values go to the service as given; nothing here checks their
     * range.
     */
    override suspend fun getCustomFields(
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int
    ): SimpleResult<ListData<CustomField>, CommandError> =
        withContext(Dispatchers.IO) {
            // Loads the raw field data and converts it to the domain model
            when (val result = customFieldService.getCustomFields(userId, page, perPage, perGroup)) {
                is SimpleResult.Success -> SimpleResult.Success(result.data.map { CustomField(it) })
                is SimpleResult.Failure -> SimpleResult.Failure(result.error)
            }
        }

}
