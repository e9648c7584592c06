/*
 * Exposes two callback-style NetworkPresenter requests, one for custom fields and one for a
 * field's segments, as suspend functions that return raw JSON data in a SimpleResult. Each call
 * creates a CompletableDeferred and hands NetworkPresenter one callback that completes it with
 * Success and one that completes it with Failure. It then suspends on await until the request
 * answers. No mapping to domain models happens here; CustomFields does that for getCustomFields.
 */
package com.syrino.android.data.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.CustomFieldData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.services.CustomFieldService
import kotlinx.coroutines.CompletableDeferred

class CustomFieldServiceImpl : CustomFieldService {
    override suspend fun getCustomFieldSegments(
        userId: Long,
        customFieldId: Long,
        page: Int,
        perPage: Int
    ): SimpleResult<ListData<SegmentData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<SegmentData>, CommandError>>()
        // Both requests take MBApplication.mainActivity as their first argument.
        NetworkPresenter.getCustomFieldSegments(
            MBApplication.mainActivity,
            userId,
            customFieldId,
            page,
            perPage,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }

    override suspend fun getCustomFields(
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int
    ): SimpleResult<ListData<CustomFieldData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<ListData<CustomFieldData>, CommandError>>()
        NetworkPresenter.getCustomFields(
            MBApplication.mainActivity,
            userId,
            page,
            perPage,
            perGroup,
            { deferred.complete(SimpleResult.Success(it)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }
}
