package com.syrino.android.app.callbacks;

/**
 * Callback with no arguments. Implementations write runThrows; callers call run, which rethrows a
 * checked exception as unchecked.
 */
public interface MNAction
{
    void runThrows() throws Throwable;

    default void run()
    {
        try { runThrows(); }
        catch (RuntimeException | Error e) { throw e; }
        catch (Throwable t) { throw new RuntimeException(t); }
    }
}
