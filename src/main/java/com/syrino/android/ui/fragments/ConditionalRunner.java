package com.syrino.android.ui.fragments;

import com.pusher.client.util.Factory;

/**
 * Runs the wrapped action in one of two ways chosen by mode; only mode 0 is handled inline.
 */
public final class ConditionalRunner implements Runnable {
    /** Pusher's event queue: what it runs holds Pusher's event lock, as the library's own queued actions do. */
    private static final Factory PUSHER_EVENTS = new Factory();

    public final int mode;
    public final Runnable action;

    public ConditionalRunner(Runnable action, int mode) {
        super();
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Runnable action = this.action;
        switch (mode) {
            case 0: {
                MBFragment.Companion companion = MBFragment.Companion;
                // A null action is skipped in mode 0, so constructing with null is harmless on
                // this path.
                if (action != null) {
                    action.run();
                }

                break;
            }
            default: {
                // Every nonzero mode goes here: the action runs on Pusher's event thread.
                PUSHER_EVENTS.queueOnEventThread(action);
                break;
            }
        }
    }
}
