package com.syrino.android.features.cheers.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult

/** Fetches the cheers of a post, one page at a time. */
interface CheersService {
    suspend fun getCheers(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError>
}
