/*
 * Orders contacts by name, using compareValues so a null name sorts before any non-null name.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

class ContactNameComparator : Comparator<ContactBody> {
    override fun compare(o1: ContactBody, o2: ContactBody): Int {
        return compareValues(o1.name, o2.name)
    }
}
