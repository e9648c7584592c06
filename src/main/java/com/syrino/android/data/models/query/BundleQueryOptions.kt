/*
 * Collects filters for a bundle query through chainable setters that each replace one field and
 * return the same instance. Callers read the filters back through nullable properties that give
 * null when a filter is empty or blank, so unset filters can be left out of a request. The network
 * id starts as the current network's id and changes only when external bundles are requested.
 */
package com.syrino.android.data.models.query

import com.syrino.android.app.models.spaces.api.Network

class BundleQueryOptions
{
    private var spaceIds: LongArray = LongArray(0)
    private var excludedBundleIds: LongArray = LongArray(0)
    private var bundleTypes: Array<String> = emptyArray()
    private var spaceTypes: Array<String> = emptyArray()
    private var supportedGateTypes: Array<String> = emptyArray()
    private var sort: String = ""
    // Read once at construction from Network.current(); only withExternalBundles replaces it.
    var networkId: Long = Network.current().id
        private set

    val bundleTypeValue: Array<String>? get() = bundleTypes.takeIf { it.isNotEmpty() }
    val excludedBundleIdsValue: LongArray? get() = excludedBundleIds.takeIf { it.isNotEmpty() }
    val sortValue: String? get() = sort.takeIf { it.isNotBlank() }
    val spaceIdsValue: LongArray? get() = spaceIds.takeIf { it.isNotEmpty() }
    val spaceTypesValue: Array<String>? get() = spaceTypes.takeIf { it.isNotEmpty() }
    val supportedGateTypesValue: Array<String>? get() = supportedGateTypes.takeIf { it.isNotEmpty() }
    // Also true when bundleTypes is empty, because all on an empty array returns true.
    val isExternalOnly: Boolean
        get() = bundleTypes.all { it == "external_single" || it == "external_multiple" }

    enum class InternalBundleGateType(val gateType: String)
    {
        APPROVAL("approval"),
        PROFILE_QUESTIONS("profile_questions")
    }

    fun withExcludedBundleIds(bundleIds: LongArray) = apply {
        excludedBundleIds = bundleIds
    }

    // Every bundle type setter overwrites bundleTypes, so the last call wins; for example,
    // withInternalBundles then withMultipleBundles leaves only "internal_multiple".
    fun withExternalBundles(targetNetworkId: Long) = apply {
        bundleTypes = arrayOf("external_single", "external_multiple")
        networkId = targetNetworkId
    }

    fun withSolmeBexTypes() = apply {
        spaceTypes = arrayOf("SolmeBex")
    }

    fun withInternalBundles() = apply {
        bundleTypes = arrayOf("internal_single", "internal_multiple")
    }

    fun withMultipleBundles() = apply {
        bundleTypes = arrayOf("internal_multiple")
    }

    fun withSortNew() = apply {
        sort = "new"
    }

    fun withSortTop() = apply {
        sort = "top"
    }

    fun withSpaceIds(spaceIds: LongArray) = apply {
        this.spaceIds = spaceIds
    }

    fun withSupportedGateTypes(gateTypes: Array<String>) = apply {
        supportedGateTypes = gateTypes
    }
}
