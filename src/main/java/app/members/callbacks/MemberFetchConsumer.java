/*
 * Routes a fetch result to a members list holder: index picks whether obj is treated as a
 * ListData, whose items go to onFetchSuccess, or as a CommandError sent to onFetchFail.
 */
package app.members.callbacks;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.ListData;
import com.syrino.android.features.members.screens.MembersListHolder;

import java.io.Serializable;

public final class MemberFetchConsumer<T> implements MNConsumer<T>, Serializable {

    public final int index;
    public final MembersListHolder screen;

    public MemberFetchConsumer(MembersListHolder membersListHolder, int i) {
        this.index = i;
        this.screen = membersListHolder;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(T obj) {
        MembersListHolder membersListHolder = this.screen;
        // Indices 0, 2, 4 and 6 are success paths and 1, 3 and 5 are failures; any other value,
        // including 7 or a negative, falls to default and is treated as a failure. An obj of the
        // other type fails with ClassCastException.
        switch (this.index) {
            case 0:
                ListData listData = (ListData) obj;
                // getClass forces a NullPointerException on a null holder before items is read.
                membersListHolder.getClass();
                membersListHolder.onFetchSuccess(listData.items);
                return;
            case 1:
                membersListHolder.onFetchFail((CommandError) obj);
                return;
            case 2:
                ListData listData2 = (ListData) obj;
                membersListHolder.getClass();
                membersListHolder.onFetchSuccess(listData2.items);
                return;
            case 3:
                membersListHolder.onFetchFail((CommandError) obj);
                return;
            case 4:
                ListData listData3 = (ListData) obj;
                membersListHolder.getClass();
                membersListHolder.onFetchSuccess(listData3.items);
                return;
            case 5:
                membersListHolder.onFetchFail((CommandError) obj);
                return;
            case 6:
                ListData listData4 = (ListData) obj;
                membersListHolder.getClass();
                membersListHolder.onFetchSuccess(listData4.items);
                return;
            default:
                membersListHolder.onFetchFail((CommandError) obj);
                return;
        }
    }
}
