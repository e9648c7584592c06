/*
 * Serializable holder for a list of member records that can grow one record at a time.
 */
package com.syrino.android.data.models;

import com.syrino.android.data.json.MemberData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberList implements Serializable {

    public List<MemberData> members;

    public MemberList() {
        members = new ArrayList<>();
    }

    public MemberList(List<MemberData> members) {
        this.members = members;
    }

    public void add(MemberData memberData) {
        // The list-taking constructor may store null, so add creates the list on first use.
        if (members == null) {
            members = new ArrayList<>();
        }
        members.add(memberData);
    }

}
