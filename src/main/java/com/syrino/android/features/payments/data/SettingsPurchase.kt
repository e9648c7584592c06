package com.syrino.android.features.payments.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import java.io.Serializable

/**
 * One row of the purchase lists in settings: a bought bundle or a past subscription, opening the
 * bundle's plan info.
 */
class SettingsPurchase private constructor(
    val bundleId: Long,
    val title: MNString,
    private val avatarUrls: List<String>,
    val isPastDue: Boolean
) : Serializable {
    constructor(data: PurchasedBundleTinyData) :
        this(data.bundleId, MNString.fromString(data.name), data.avatarUrls, data.isPastDue())

    constructor(data: SubscriptionData) :
        this(data.plan.bundleId, MNString.fromString(data.plan.name), emptyList(), data.isPastDue())

    val avatars: List<AvatarItem> get() = avatarUrls.map { AvatarUrlItem(it) }
}
