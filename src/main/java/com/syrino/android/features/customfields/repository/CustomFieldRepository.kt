package com.syrino.android.features.customfields.repository

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.models.CustomField

/** The custom fields of a member's profile. */
interface CustomFieldRepository {
    suspend fun getCustomFields(
        userId: Long,
        page: Int,
        perPage: Int,
        perGroup: Int
    ): SimpleResult<ListData<CustomField>, CommandError>
}
