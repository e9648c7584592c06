/*
 * String constants for targetable types, with no mapping functions. The values are capitalized,
 * and NONE is left out of @StringDef.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    TargetableType.POST,
    TargetableType.BUNDLE,
    TargetableType.SPACE,
    TargetableType.SPACES_COLLECTION
)
annotation class TargetableType
{
    companion object
    {
        const val NONE = ""
        const val POST = "Post"
        const val BUNDLE = "Bundle"
        const val SPACE = "Space"
        const val SPACES_COLLECTION = "SpacesCollection"
    }
}
