package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex

/** Whether this space is the network the user is in now. */
val OwnableSpace?.isCurrentNetwork: Boolean
    @JvmName("isCurrentNetworkValue") get() = this is Network && isCurrent

fun OwnableSpace?.isCurrentNetwork(): Boolean = isCurrentNetwork

fun isNotCurrentNetwork(space: OwnableSpace?): Boolean = !space.isCurrentNetwork

/** Whether this space is a SolmeBex with a course. */
val OwnableSpace?.hasCourse: Boolean
    @JvmName("hasCourseValue") get() = (this as? SolmeBex)?.hasCourse == true

fun OwnableSpace?.hasCourse(): Boolean = hasCourse

fun OwnableSpace?.asSolmeBex(): SolmeBex? = this as? SolmeBex

/** [value] when [flag] is on in [container], else this. */
fun <T> T.getIfFlagEnabled(container: FeatureFlagContainer, flag: TransitionalFeatureFlag, value: T): T =
    if (container.isFeatureFlagEnabled(flag)) value else this
