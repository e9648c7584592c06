package com.syrino.android.app.managers;

import com.syrino.android.app.network.CommandError;

/**
 * Outcome of fetching the application configuration. Codes: 0 success, 2 general failure,
 * 10 empty configuration, 20 missing network, 30 upgrade required, 200 authentication failure,
 * 300 connection failure.
 */
public class AppConfigResult
{
    private final int mErrorCode;
    private final CommandError mOriginalError;

    private AppConfigResult(int errorCode, CommandError originalError)
    {
        mErrorCode = errorCode;
        mOriginalError = originalError;
    }

    public static AppConfigResult success()
    {
        return new AppConfigResult(0, CommandError.NONE);
    }

    public static AppConfigResult generalFailure(CommandError error)
    {
        return new AppConfigResult(2, error);
    }

    public static AppConfigResult emptyConfiguration()
    {
        return new AppConfigResult(10, CommandError.badResponse());
    }

    public static AppConfigResult missingNetwork()
    {
        return new AppConfigResult(20, CommandError.badResponse());
    }

    public static AppConfigResult upgradeRequired()
    {
        return new AppConfigResult(30, CommandError.badApplicationState());
    }

    public static AppConfigResult authenticationFailure(CommandError error)
    {
        return new AppConfigResult(200, error);
    }

    public static AppConfigResult connectionFailure(CommandError error)
    {
        return new AppConfigResult(300, error);
    }

    public boolean isSuccess()
    {
        return mErrorCode == 0;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }

    public CommandError getOriginalError()
    {
        return mOriginalError;
    }
}
