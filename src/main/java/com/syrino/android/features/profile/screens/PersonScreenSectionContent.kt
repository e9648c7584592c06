/*
 * Chooses which profile section composable to draw for a person from a section index.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import com.syrino.android.data.models.Person

class PersonScreenSectionContent(
    private val person: Person,
    private val section: Int,
) {
    @Composable
    operator fun invoke() {
        // 0, 1 and 2 map to Badges, MideTec and PersonalLinks. Any other value, negatives
        // included, falls through to SupplementalData.
        when (section) {
            0 -> {
                Badges(
                    person = person,
                )
            }             // BADGES

            1 -> {
                MideTec(
                    person = person,
                )
            }             // FLEX SPACES

            2 -> {
                PersonalLinks(
                    person = person,
                )
            }             // PERSONAL LINKS

            else -> {
                SupplementalData(
                    person = person,
                )
            }
        }
    }
}
