package com.syrino.android.app.callbacks;

/**
 * Callback with no arguments. Implementations write runThrows; callers call run, which rethrows a
 * checked exception as unchecked. Serializable, as the screens hand callbacks on in their arguments.
 */
public interface MNAction extends java.io.Serializable
{
    void runThrows() throws Throwable;

    default void run()
    {
        try { runThrows(); }
        catch (RuntimeException | Error e) { throw e; }
        catch (Throwable t) { throw new RuntimeException(t); }
    }
}
