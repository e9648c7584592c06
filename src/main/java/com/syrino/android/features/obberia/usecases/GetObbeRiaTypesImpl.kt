package com.syrino.android.features.obberia.usecases

import com.syrino.android.features.obberia.services.ObbeRiaService

/** Fetches the kinds of text enhancement the server offers. */
class GetObbeRiaTypesImpl(private val obbeRiaService: ObbeRiaService) {
    suspend operator fun invoke() = obbeRiaService.getObbeRiaTypes()
}
