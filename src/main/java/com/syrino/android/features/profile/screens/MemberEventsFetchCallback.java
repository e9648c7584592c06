/*
 * Handles both outcomes of a member events page fetch, chosen by type. Type 0 turns each
 * EventInstanceData in the returned list into an Event and passes the list to the adapter's
 * success handler. Any other type passes the CommandError to the adapter's failure handler.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.EventInstanceData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.data.models.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class MemberEventsFetchCallback implements MNConsumer, Serializable
{
    public final int type;
    public final MemberEventsAdapter adapter;

    public MemberEventsFetchCallback(MemberEventsAdapter adapter, int type)
    {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void acceptThrows(Object paramT)
    {
        switch (type)
        {
            case 0 :
            {
                ListData data = (ListData) paramT;
                ArrayList events = new ArrayList<>();
                for (Iterator iterator = data.items.iterator(); iterator.hasNext();)
                {
                    EventInstanceData instance = (EventInstanceData) iterator.next();
                    // Each instance becomes its own Event, so an event with several instances
                    // appears once per instance.
                    events.add(new Event(EventData.createFromInstance(instance)));
                }
                adapter.onFetchSuccess(events);
                return;
            }
            default:
                adapter.onFetchFail((CommandError) paramT);
                return;
        }
    }
}
