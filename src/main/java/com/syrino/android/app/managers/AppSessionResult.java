package com.syrino.android.app.managers;

import com.syrino.android.app.network.CommandError;

/**
 * Outcome of an AppSession operation (sign in, sign up, session refresh). Codes: 0 success,
 * 2 unexpected server result, 10 invalid state, 11 invalid session, 12 invalid precondition,
 * 13 invalid argument, 100 external authorization failed, 110 account already exists,
 * 120 wrong credentials, 200 token authorization failure, 300 target not found, 1 non-fatal
 * fetch problem (refresh later).
 */
public class AppSessionResult
{
    private final int mErrorCode;
    private final CommandError mOriginalError;

    private AppSessionResult(int errorCode, CommandError originalError)
    {
        mErrorCode = errorCode;
        mOriginalError = originalError;
    }

    public static AppSessionResult success()
    {
        return new AppSessionResult(0, CommandError.NONE);
    }

    public static AppSessionResult error(CommandError error)
    {
        return new AppSessionResult(2, error);
    }

    public static AppSessionResult generalFailure(CommandError error)
    {
        return new AppSessionResult(2, error);
    }

    public static AppSessionResult invalidState()
    {
        return new AppSessionResult(10, CommandError.badApplicationState());
    }

    public static AppSessionResult invalidSession()
    {
        return new AppSessionResult(11, CommandError.badApplicationState());
    }

    public static AppSessionResult invalidPrecondition()
    {
        return new AppSessionResult(12, CommandError.badApplicationState());
    }

    public static AppSessionResult invalidArgument()
    {
        return new AppSessionResult(13, CommandError.badApplicationState());
    }

    /** A failed sign in: external credentials failing is 100; refused credentials 120. */
    public static AppSessionResult signInFailure(CommandError error, boolean hasPassword, boolean hasExternalCredentials)
    {
        if (hasExternalCredentials)
            return new AppSessionResult(100, error);
        if (hasPassword && error.isAnyOfStatus(400, 401, 403, 404, 422))
            return new AppSessionResult(120, error);
        return new AppSessionResult(2, error);
    }

    /**
     * A failed sign up: tokenCreation is true when the user token could not be made from the token
     * credentials (100), false when the account could not be registered (110 when it exists).
     */
    public static AppSessionResult signUpFailure(CommandError error, boolean tokenCreation)
    {
        if (tokenCreation)
            return new AppSessionResult(100, error);
        if (error.isAnyOfStatus(409, 422))
            return new AppSessionResult(110, error);
        return new AppSessionResult(2, error);
    }

    public static AppSessionResult networkFetchFailure(CommandError error)
    {
        return fetchFailure(error);
    }

    public static AppSessionResult userFetchFailure(CommandError error)
    {
        return fetchFailure(error);
    }

    /** A mobile user access token that could not be turned into a session. */
    public static AppSessionResult muatFailure(CommandError error)
    {
        return fetchFailure(error);
    }

    private static AppSessionResult fetchFailure(CommandError error)
    {
        if (error.isAnyOfStatus(401, 403, 498))
            return new AppSessionResult(200, error);
        if (error.isStatus(404))
            return new AppSessionResult(300, error);
        return new AppSessionResult(1, error);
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
