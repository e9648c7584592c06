/*
 * Loads one page of custom fields for a category from the custom field service and wraps each item
 * in CustomFieldImpl. It copies the page counts into a new ListData and inserts the segments of
 * every field into CustomFields.segments before returning. On failure, the service error passes
 * through unchanged.
 */
package app.segments

import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.CustomFieldImpl
import com.syrino.android.data.repositories.CustomFields
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult

internal suspend fun fetchCustomFieldSegments(
    categoryId: Long,
    offset: Int,
    limit: Int,
    sortOrder: Int
): SimpleResult<ListData<CustomFieldImpl>, CommandError> =
    when (val result = CustomFields.customFieldService.getCustomFields(categoryId, offset, limit, sortOrder)) {
        is SimpleResult.Success -> {
            // Each raw item becomes one CustomFieldImpl in service order, so an empty page yields
            // an empty list and no inserts.
            val customFields = result.data.items.map { CustomFieldImpl(it) }
            val customFieldsData = ListData<CustomFieldImpl>().also {
                it.items = customFields
                it.totalCount = result.data.totalCount
                it.totalCountBefore = result.data.totalCountBefore
                it.totalCountAfter = result.data.totalCountAfter
            }

            // Cache the entry segments in the repo
            customFields.flatMap { it.segments }.forEach { CustomFields.segments.insert(it) }
            SimpleResult.Success(customFieldsData)
        }
        is SimpleResult.Failure -> SimpleResult.Failure(result.error)
    }
