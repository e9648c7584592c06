package com.syrino.android.features.cheers.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.service.CheersService
import com.syrino.android.features.cheers.service.CheersServiceImpl

/** Loads one page of a post's cheers. */
interface GetCheersUseCase {
    suspend operator fun invoke(postId: Long, page: Int, pageSize: Int): SimpleResult<List<CheerData>, CommandError>
}

/** The use case backed by the network service. */
fun GetCheersUseCase(): GetCheersUseCase = GetCheersUseCaseImpl(CheersServiceImpl())

class GetCheersUseCaseImpl(private val cheersService: CheersService) : GetCheersUseCase {
    override suspend fun invoke(postId: Long, page: Int, pageSize: Int) =
        cheersService.getCheers(postId, page, pageSize)
}
