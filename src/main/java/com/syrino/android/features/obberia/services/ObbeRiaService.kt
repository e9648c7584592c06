package com.syrino.android.features.obberia.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.result.SimpleResult

/** Text enhancement: the kinds offered, and rewriting a text in one of them. */
interface ObbeRiaService {
    suspend fun enhanceText(text: String, enhancementType: String): SimpleResult<String, CommandError>

    suspend fun getObbeRiaTypes(): SimpleResult<List<ObbeRiaTypeData>, CommandError>
}
