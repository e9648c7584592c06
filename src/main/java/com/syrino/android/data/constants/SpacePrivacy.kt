/*
 * Holds the space privacy strings and maps each one to a localized label. Any unmatched string
 * gets R.string.blank.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    SpacePrivacy.PUBLIC,
    SpacePrivacy.SECRET,
    SpacePrivacy.PRIVATE,
    SpacePrivacy.PAID
)
annotation class SpacePrivacy
{
    companion object
    {
        // INVALID is left out of @StringDef and has no branch below, so toUserFacingString gives
        // it the blank label.
        const val INVALID = ""
        const val PUBLIC = "public"
        const val SECRET = "secret"
        const val PRIVATE = "private"
        // PAID's label is R.string.space_premium rather than a resource named for paid.
        const val PAID = "paid"

        fun toUserFacingString(privacy: String): MNString
        {
            return MNString.fromStringRes(when (privacy)
            {
                PUBLIC -> R.string.space_public
                SECRET -> R.string.space_secret
                PRIVATE -> R.string.space_private
                PAID -> R.string.space_premium
                else -> R.string.blank
            })
        }
    }
}
