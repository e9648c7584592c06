/*
 * Delivers a fetch result to a general members adapter, with index choosing whether obj is a
 * ListData, whose items go to onFetchSuccess, or a CommandError passed to onFetchFail. Nothing
 * else is done with the result.
 */
package app.members.callbacks;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.ListData;
import com.syrino.android.features.members.screens.GeneralMembersAdapter;

import java.io.Serializable;

public final class MemberListFetchConsumer implements MNConsumer, Serializable {

    /**
     * Selects the outcome: 0, 1, 3, 5, 7, 10, 12, 14 and 16 are successes, while 2, 4, 6, 8, 9,
     * 11, 13 and 15 are failures.
     */
    public final int index;

    /**
     * The adapter is held for the consumer's lifetime and receives every result this instance
     * handles.
     */
    public final GeneralMembersAdapter screen;

    public MemberListFetchConsumer(GeneralMembersAdapter generalMembersAdapter, int i) {
        this.index = i;
        this.screen = generalMembersAdapter;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        GeneralMembersAdapter generalMembersAdapter = this.screen;
        // The mapping does not strictly alternate: 0 and 1 are both successes and 8 and 9 are both
        // failures, so a new index must be checked against this table. Values above 16 or below 0
        // reach default and are handled as failures, for example 17 calls onFetchFail.
        switch (this.index) {
            case 0:
                // Casting first means a wrong result type fails with ClassCastException before the
                // adapter is touched.
                ListData listData = (ListData) obj;
                // getClass makes a null adapter fail with NullPointerException before
                // listData.items is read.
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData.items);
                return;
            case 1:
                ListData listData2 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData2.items);
                return;
            case 2:
                // The failure branches cast obj to CommandError, so passing a ListData here throws
                // ClassCastException.
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 3:
                ListData listData3 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData3.items);
                return;
            case 4:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 5:
                ListData listData4 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData4.items);
                return;
            case 6:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 7:
                ListData listData5 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData5.items);
                return;
            case 8:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 9:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 10:
                ListData listData6 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData6.items);
                return;
            case 11:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 12:
                ListData listData7 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData7.items);
                return;
            case 13:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 14:
                ListData listData8 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData8.items);
                return;
            case 15:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
            case 16:
                ListData listData9 = (ListData) obj;
                generalMembersAdapter.getClass();
                generalMembersAdapter.onFetchSuccess(listData9.items);
                return;
            default:
                generalMembersAdapter.onFetchFail((CommandError) obj);
                return;
        }
    }
}
