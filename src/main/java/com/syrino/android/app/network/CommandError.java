/*
 * Error value passed to command callbacks, carrying an ErrorCode, a user-facing message, an
 * optional HTTP status and an optional originating space id. Static factories build the common
 * cases, most with a message resolved from string resources at creation time. fromResponse parses
 * a server error body and falls back to the generic try-again error when it cannot. Callers then
 * test the result with isCode, isStatus and the space-id helpers.
 */
package com.syrino.android.app.network;

import androidx.annotation.StringRes;

import com.google.gson.JsonSyntaxException;
import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.constants.ErrorCode;
import com.syrino.android.data.json.ErrorData;
import com.syrino.android.extensions.IntKt;
import com.syrino.android.presenters.utils.JsonConverter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class CommandError extends Throwable
{
    private ErrorCode mErrorCode;
    /**
     * Integer.MIN_VALUE marks that no status was given; only the constructors taking a status set
     * it.
     */
    private int mStatus = Integer.MIN_VALUE;
    /**
     * -1 marks that no space id was given; hasOriginatingSpaceId treats any value from 0 up as
     * present.
     */
    private long mOriginSpaceId = -1;

    public static CommandError badApplicationState()
    {
        return new CommandError(ErrorCode.BAD_APPLICATION_STATE, R.string.error_restart_app);
    }

    public static CommandError badResponse()
    {
        return new CommandError(ErrorCode.BAD_RESPONSE, R.string.error_try_again);
    }

    public static CommandError canceledOperation()
    {
        return new CommandError(ErrorCode.CANCELED_OPERATION, R.string.error_operation_canceled);
    }

    public static CommandError deepLinkFailure()
    {
        return deepLinkFailure(TechDebt.resolveString(R.string.error_deep_link));
    }

    public static CommandError fileSizeExceeded()
    {
        return fileSizeExceeded(false);
    }

    /**
     * isVideo picks which configured size limit is placed into the message template.
     */
    public static CommandError fileSizeExceeded(boolean isVideo)
    {
        return new CommandError(
                ErrorCode.FILE_SIZE_EXCEEDED,
                TechDebt.resolveString(
                        R.string.error_file_size_exceeded_template,
                        isVideo ? AppConfig.getMaximumVideoSizeHuman() : AppConfig.getMaximumFileSizeHuman()
                )
        );
    }

    public static CommandError fromResponse(ErrorCode errorCode, Response response)
    {
        // A missing error body cannot be parsed, so the generic error for the given code is
        // returned instead.
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null)
        {
            Timber.e("Error Response Body was NULL!");
            return genericError(errorCode);
        }

        try
        {
            // string() reads the whole body and closes it, so the body can be read only once.
            String data = errorBody.string();
            ErrorData errorData = JsonConverter.deserializeErrorMessage(data);
            // The HTTP status comes from the response itself; the message and space id come from
            // the parsed body.
            return new CommandError(response.code(), errorCode, errorData.getError(), errorData.getSpaceId());
        }
        catch (IOException | JsonSyntaxException e)
        {
            // Only read failures and JSON syntax failures are caught here, and they fall through
            // to the generic error below; other exceptions propagate.
            Timber.e("Unable to parse the error response body data: %s", e.getMessage());
        }

        return genericError(errorCode);
    }

    public static CommandError genericClientError(String message)
    {
        return new CommandError(ErrorCode.GENERIC_CLIENT_ERROR, message);
    }

    public static CommandError genericError()
    {
        return genericError(ErrorCode.GENERIC_CLIENT_ERROR);
    }

    public static CommandError internalOnboardingLaunchWithBadBundle()
    {
        return new CommandError(ErrorCode.UNPURCHASABLE_BUNDLE, R.string.purchase_not_available_in_app);
    }

    public static CommandError networkError()
    {
        return new CommandError(ErrorCode.NETWORK_ERROR, R.string.error_connection);
    }

    public static CommandError retrofitError()
    {
        return new CommandError(ErrorCode.RETROFIT_ERROR, R.string.error_server);
    }

    /**
     * An error with the given status that shows only the generic message, not the source's own text.
     */
    public static CommandError noMessage(int status)
    {
        // The status is kept for isStatus checks, while the code is the generic client one.
        return new CommandError(status, ErrorCode.GENERIC_CLIENT_ERROR, TechDebt.resolveString(R.string.error_try_again));
    }

    public static CommandError ssoFailure()
    {
        return new CommandError(ErrorCode.SSO_FAIL, R.string.error_sso_auth_failure_template);
    }

    public CommandError(ErrorCode errorCode, @StringRes int messageRes)
    {
        super(TechDebt.resolveString(messageRes));
        this.mErrorCode = errorCode;
    }

    public CommandError(ErrorCode errorCode, String message)
    {
        super(message);
        this.mErrorCode = errorCode;
    }

    /** Wraps a failure thrown outside the server calls (e.g. a sign-in SDK); clientError tells whose it is. */
    public CommandError(Throwable cause, boolean clientError)
    {
        // The message is copied from the cause. initCause works afterwards because the
        // message-only super constructor leaves the cause unset, and it may be called only once.
        this(clientError ? ErrorCode.GENERIC_CLIENT_ERROR : ErrorCode.GENERIC_SERVER_ERROR, cause.getMessage());
        initCause(cause);
    }

    public CommandError(int status, ErrorCode errorCode, String message)
    {
        this(errorCode, message);
        this.mStatus = status;
    }

    public CommandError(int status, ErrorCode errorCode, String message, long originatingSpaceId)
    {
        this(status, errorCode, message);
        this.mOriginSpaceId = originatingSpaceId;
    }

    public static CommandError deepLinkFailure(String message)
    {
        return new CommandError(ErrorCode.DEEP_LINK_FAIL, message);
    }

    public static CommandError genericError(ErrorCode errorCode)
    {
        return new CommandError(errorCode, TechDebt.resolveString(R.string.error_try_again));
    }

    public boolean isCode(ErrorCode code)
    {
        return mErrorCode == code;
    }

    public boolean isStatus(int status)
    {
        return mStatus == status;
    }

    public boolean isAnyOfStatus(int... statuses)
    {
        return IntKt.isEqualAny(mStatus, statuses);
    }

    public ErrorCode getCode()
    {
        return mErrorCode;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public long getOriginatingSpaceId() {
        return mOriginSpaceId;
    }

    public boolean hasOriginatingSpaceId() {
        return mOriginSpaceId > -1;
    }
    public boolean isOriginatingSpaceCurrentNetwork() {
        // With no originating space recorded, -1 is compared against the current network's id.
        return Network.current().getId() == getOriginatingSpaceId();
    }

    public boolean isPlaceholder()
    {
        // True for NONE and for any other error built with ErrorCode.NONE.
        return mErrorCode == ErrorCode.NONE;
    }

    /**
     * Shared placeholder with an empty message, built from a string so that it needs no resource
     * lookup.
     */
    public static CommandError NONE = new CommandError(ErrorCode.NONE, "");
}
