/*
 * Builds one OkHttp client and one Retrofit service when this object is first used, then runs
 * commands through them and decides what to do with each failure. asyncExecute subscribes to a
 * command's source through AsyncExecutor and maps failures: a 204 becomes a null success, while
 * HTTP errors and IOExceptions become CommandErrors. Those errors go to handleError, which applies
 * the command's errorPolicy per status code. Depending on the policy, it calls onError, starts an
 * App-level flow, retries through retrySource, or does more than one of these.
 * getDynamicCommandService builds a separate, lighter client for any base URL, and two debug-only
 * flags are toggled and read here.
 */
package com.syrino.android.app.network

import androidx.annotation.VisibleForTesting
import http.DebugInterceptor
import app.callbacks.adapters.MaintenanceModeInterceptor
import app.callbacks.adapters.NullOnEmptyBodyConverter
import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.google.gson.GsonBuilder
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.network.PostDataSerializer
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.FlipperHelper
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object CommandExecutor
{
	//region Properties
	private var maintenanceMode = false
	// Both flags start false and change only through the toggles below, which act only in debug
	// builds, so in release the getters always return false.
	private var cacheBypassMode = false

	// Public only for tests; it is the same client that backs commandService, built once in init.
	@VisibleForTesting
	val okHttpClient: OkHttpClient

	val commandService: CommandService

	// A function named getCommandService would clash on the JVM with the property's own getter,
	// which has the same signature; the rename makes Java callers see this one as
	// commandServiceCall().
	@JvmName("commandServiceCall")
	fun getCommandService(): CommandService = commandService
	//endregion

	init
	{
		Timber.d("Initializing Command Executor...")

		// OkHttp runs application interceptors in the order they are added, so Datadog is
		// outermost, then NoContentInterceptor, then the debug ones, with logging innermost.
		// Logging therefore still records a 204 before NoContentInterceptor turns it into an
		// exception on the way out. CustomInterceptor is a network interceptor, so it runs only
		// for calls that go to the network, not for responses served from the cache.
		val httpClientBuilder = OkHttpClient.Builder()
			.addInterceptor(DatadogInterceptor())
			.eventListenerFactory(DatadogEventListener.Factory())
			.addInterceptor(NoContentInterceptor())
			.addNetworkInterceptor(CustomInterceptor)
			.readTimeout(30, SECONDS)
			.connectTimeout(30, SECONDS)
			.writeTimeout(30, SECONDS)

		if (Config.isDebug())
		{
			FlipperHelper.addNetworkInterceptor(httpClientBuilder)
			httpClientBuilder.addInterceptor(MaintenanceModeInterceptor()).addInterceptor(DebugInterceptor())
		}

		val logging = MNHttpLoggingInterceptor(Log.RetrofitLog())
		logging.level = HttpLoggingInterceptor.Level.BODY
		httpClientBuilder.addInterceptor(logging)

		// 10L * 1024 * 1024 is 10,485,760 bytes of disk cache; if reading the context or its cache
		// directory throws, the error is logged and the client is built without a cache.
		try
		{
			val cacheDir = MBApplication.getContext().cacheDir
			httpClientBuilder.cache(Cache(cacheDir, 10L * 1024L * 1024L))
		}
		catch (e: Exception)
		{
			Timber.e("Unable to set HTTP Cache: ${e.message}")
		}

		// The same client is handed to Retrofit, whose converter factories are asked in the order
		// added: NullOnEmptyConverterFactory comes first and wraps the Gson converter after it,
		// which serializes PostData with PostDataSerializer. The base URL is read only once, here.
		okHttpClient = httpClientBuilder.build()

		// initializing retrofit for API calls
		val retrofit: Retrofit = Retrofit.Builder()
			.client(okHttpClient)
			.baseUrl(Config.getServerUrl())
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.addConverterFactory(NullOnEmptyConverterFactory())
			.addConverterFactory(
				GsonConverterFactory.create(GsonBuilder()
					.registerTypeAdapter(PostData::class.java, PostDataSerializer())
					.create())
			)
			.build()

		commandService = retrofit.create(CommandService::class.java)
	}

	//region Retrofit Handling
	class NullOnEmptyConverterFactory : Converter.Factory()
	{
		/**
		 * nextResponseBodyConverter skips this factory and returns the next one able to handle the
		 * type, here the Gson factory registered after it, which NullOnEmptyBodyConverter then
		 * wraps.
		 */
		override fun responseBodyConverter(
			type: Type,
			annotations: Array<Annotation>,
			retrofit: Retrofit
		): Converter<ResponseBody, Any?>
		{
			val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)

			return NullOnEmptyBodyConverter(delegate)
		}
	}

	// Being an IOException, it must be matched before the general IOException branch in
	// asyncExecute, or a 204 would be reported as a network error.
	class NoContentException : IOException()

	// Because it throws an IOException subclass, OkHttp reports the 204 through the call's normal
	// failure path, where the error lambda in asyncExecute recognizes it.
	class NoContentInterceptor : Interceptor
	{
		override fun intercept(chain: Interceptor.Chain): Response
		{
			val modifiedRequest = chain.request().newBuilder()
				.build()

			val response = chain.proceed(modifiedRequest)
			// A 204 never reaches Retrofit as a response: asyncExecute hands its caller a null result,
			// so converters never see a no-content body.
			if (response.code == 204)
			{
				throw NoContentException()
			}

			return response
		}
	}
	//endregion

	@JvmStatic fun <T> asyncExecute(
		handler: SubscriptionHandler,
		command: Command<T>,
		onSuccess: MNConsumer<in T>,
		onError: MNConsumer<CommandError>
	): Disposable
	{
		return AsyncExecutor.execute(
			handler,
			command.getSource(),
			onSuccess
		) { throwable ->
			// Retrofit fails with HttpException on an error status and OkHttp with an IOException when
			// the server can't be reached; both become the CommandError that handleError reads. A 204
			// (NoContentException) is a success with no body.
			val error = when (throwable)
			{
				is NoContentException -> return@execute MNCallback.safeInvoke(onSuccess as MNConsumer<Any?>, null)
				is HttpException -> throwable.response()?.let { CommandError.fromResponse(ErrorCode.GENERIC_SERVER_ERROR, it) } ?: throwable
				is IOException -> CommandError.networkError()
				else -> throwable
			}
			// Only CommandErrors reach handleError; anything else, such as an HttpException whose
			// response() is null, is logged as a warning and neither callback is called.
			if (error is CommandError)
			{
				handleError(onSuccess, onError, command, handler, error)
			}
			else
			{
				Timber.w(throwable, "Non-Command Error Caught")
			}
		}
	}

	// Works in a fixed order: network errors by policy alone, then retries, then status codes, so
	// a status that shouldRetry accepts never reaches the status handling. In most status
	// branches, a listed policy calls onError, and BUBBLE_AND_HANDLE then also runs the App-level
	// handling. Example: a 402 with BUBBLE_PAYMENT calls only onError, with BUBBLE_AND_HANDLE
	// calls onError and starts payment resolution, and with BUBBLE_SESSION skips onError and
	// starts payment resolution.
	private fun <T> handleError(
		onComplete: MNConsumer<in T>,
		onError: MNConsumer<CommandError>,
		command: Command<T>,
		handler: SubscriptionHandler,
		error: CommandError
	)
	{
		Timber.d("Command Error (Code ${error.code}): ${error.message}")

		// BUBBLE_ALL only calls onError, BUBBLE_AND_HANDLE calls onError and starts the
		// connection-lost flow, and every other policy only starts that flow; the return keeps
		// network errors out of retry and status handling.
		if (error.isCode(ErrorCode.NETWORK_ERROR))
		{
			when (command.errorPolicy)
			{
				ServerErrorPolicy.BUBBLE_ALL ->
				{
					Timber.d("Network Connection Problems. Bubbling as per Server Error Policy...")
					MNCallback.safeInvoke(onError, error)
				}

				ServerErrorPolicy.BUBBLE_AND_HANDLE ->
				{
					Timber.d("Network Connection Problems. Bubbling, but also handling the error...")
					MNCallback.safeInvoke(onError, error)
					App.beginConnectionLost()
				}

				else ->
				{
					Timber.d("Network Connection Problems. Showing Connection Lost Error...")
					App.beginConnectionLost()
				}
			}

			return
		}

		if (command.shouldRetry(error.status))
		{
			retry(handler, command, onComplete, onError)
			return
		}

		when (error.status)
		{
			// Any policy outside the four listed falls to the session-expired flow without calling
			// onError directly; that flow gets an empty success callback, so only its failure
			// reaches onError.
			401,
			498 ->
			{
				val shouldBubbleError = when (command.errorPolicy)
				{
					ServerErrorPolicy.BUBBLE_ALL,
					ServerErrorPolicy.BUBBLE_CRITICAL,
					ServerErrorPolicy.BUBBLE_SESSION,
					ServerErrorPolicy.BUBBLE_AND_HANDLE ->
					{
						Timber.d("Bubbling HTTP 401/498 as per Server Error Policy...")
						MNCallback.safeInvoke(onError, error)
						command.errorPolicy != ServerErrorPolicy.BUBBLE_AND_HANDLE
					}
					else -> false
				}

				if (!shouldBubbleError)
				{
					// Reached for unlisted policies and for BUBBLE_AND_HANDLE; during onboarding
					// the case is logged as an error, but the session-expired flow starts
					// regardless.
					if (ExternalOnboarding.isActive)
					{
						Timber.e("ONBOARDING IS ACTIVE BUT SERVER ERROR POLICY WON'T BUBBLE ERRORS!!!")
					}
					App.beginSessionExpired(handler, error, {}, onError)
				}
			}

			// This list has BUBBLE_PAYMENT instead of BUBBLE_SESSION, the reverse of the 401/498
			// list. In the resolution flow, success passes the original error to onError and
			// failure passes its own error.
			403,
			406 ->
			{
				val shouldBubbleError = when (command.errorPolicy)
				{
					ServerErrorPolicy.BUBBLE_ALL,
					ServerErrorPolicy.BUBBLE_CRITICAL,
					ServerErrorPolicy.BUBBLE_PAYMENT,
					ServerErrorPolicy.BUBBLE_AND_HANDLE ->
					{
						Timber.d("Bubbling HTTP 403 as per Server Error Policy...")
						MNCallback.safeInvoke(onError, error)
						command.errorPolicy != ServerErrorPolicy.BUBBLE_AND_HANDLE
					}
					else -> false
				}

				if (!shouldBubbleError)
				{
					Timber.d("Handling Forbidden (403) and Not Acceptable (406) Errors")
					LoadingDialog.showDark()
					App.beginErrorResolution(
						handler, error, { MNCallback.safeInvoke(onError, error) },
						{ MNCallback.safeInvoke(onError, it) }
					)
				}
			}

			402 ->
			{
				val shouldBubbleError = when (command.errorPolicy)
				{
					ServerErrorPolicy.BUBBLE_ALL,
					ServerErrorPolicy.BUBBLE_CRITICAL,
					ServerErrorPolicy.BUBBLE_PAYMENT,
					ServerErrorPolicy.BUBBLE_AND_HANDLE ->
					{
						Timber.d("Bubbling HTTP 402 as per Server Error Policy...")
						MNCallback.safeInvoke(onError, error)
						command.errorPolicy != ServerErrorPolicy.BUBBLE_AND_HANDLE
					}
					else -> false
				}

				if (!shouldBubbleError)
				{
					Timber.d("Handling Payment Required Error (HTTP 402)")
					LoadingDialog.showDark()
					// Both callbacks close the dark loading dialog opened just above; only failure
					// reaches onError.
					App.beginPaymentResolution(
						handler, error, { LoadingDialog.close() },
						{ LoadingDialog.close(); MNCallback.safeInvoke(onError, it) }
					)
				}
			}

			// Only BUBBLE_ALL and BUBBLE_AND_HANDLE call onError for 503; any other policy,
			// including BUBBLE_CRITICAL, goes straight to the maintenance flow.
			503 ->
			{
				val shouldBubbleError = when (command.errorPolicy)
				{
					ServerErrorPolicy.BUBBLE_ALL,
					ServerErrorPolicy.BUBBLE_AND_HANDLE ->
					{
						Timber.d("Bubbling HTTP 503 as per Server Error Policy...")
						MNCallback.safeInvoke(onError, error)
						command.errorPolicy != ServerErrorPolicy.BUBBLE_AND_HANDLE
					}
					else -> false
				}

				if (!shouldBubbleError)
				{
					Timber.d("Handling Maintenance Mode Error (HTTP 503)")
					App.beginMaintenance(handler)
				}
			}

			// Upgrade Required
			426 ->
			{
				// 426 ignores the policy: onError is never called, and the server's message is
				// shown if present, otherwise a local string.
				App.beginUpgradeRequired(error.message ?: TechDebt.resolveString(R.string.error_upgrade_required))
			}

			// Same policy rule as 503; when handled here, the loading dialog is closed before the
			// locked-item dialog shows.
			423 ->
			{
				val shouldBubbleError = when (command.errorPolicy)
				{
					ServerErrorPolicy.BUBBLE_ALL,
					ServerErrorPolicy.BUBBLE_AND_HANDLE ->
					{
						Timber.d("Bubbling HTTP 423 as per Server Error Policy...")
						MNCallback.safeInvoke(onError, error)
						command.errorPolicy != ServerErrorPolicy.BUBBLE_AND_HANDLE
					}
					else -> false
				}

				if (!shouldBubbleError)
				{
					Timber.d("Handling Locked Resource Error (HTTP 423)")
					LoadingDialog.close()
					DialogHelper.showItemLockedDialog()
				}
			}

			else ->
			{
				// Any other status, such as 404 or 500, is only logged under IGNORE and passed to
				// onError under every other policy, including BUBBLE_SESSION.
				if (command.errorPolicy.isEqualAny(ServerErrorPolicy.IGNORE))
					Timber.d("Ignoring HTTP %d as per Server Error Policy...", error.status)
				else
				{
					Timber.d("Received HTTP %d. Bubbling Error Up.", error.status)
					MNCallback.safeInvoke(onError, error)
				}
			}
		}
	}

	// Sends command.retrySource through a new Command with the same handler and callbacks, so the
	// retry's result reaches the original onComplete or onError.
	private fun <T> retry(
		handler: SubscriptionHandler,
		command: Command<T>,
		onComplete: MNConsumer<in T>,
		onError: MNConsumer<CommandError>
	)
	{
		Command<T>().send(handler, command.retrySource, onComplete, onError)
	}

	//region Dynamic Command Executor

	@JvmStatic fun getDynamicCommandService(url: String, disableHtmlEscaping: Boolean): DynamicCommandService
	{
		// Each call builds a new client with only timeouts and body logging: it has no Datadog, no
		// cache, no NoContentInterceptor and no null-on-empty converter, so a 204 here reaches
		// Retrofit as a normal response.
		val httpClientBuilder = OkHttpClient.Builder()
			.readTimeout(30, SECONDS)
			.connectTimeout(30, SECONDS)
			.writeTimeout(30, SECONDS)

		val logging = MNHttpLoggingInterceptor(Log.RetrofitLog())
		logging.level = HttpLoggingInterceptor.Level.BODY
		httpClientBuilder.addInterceptor(logging)

		val okHttpClient = httpClientBuilder.build()

		val gsonBuilder = GsonBuilder()

		// By default Gson writes characters such as <, >, & and = as Unicode escapes; disabling
		// HTML escaping keeps them literal in serialized bodies.
		if (disableHtmlEscaping)
		{
			gsonBuilder.disableHtmlEscaping()
		}

		val retrofit: Retrofit = Retrofit.Builder()
			.client(okHttpClient)
			.baseUrl(url)
			.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
			.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
			.build()

		return retrofit.create(DynamicCommandService::class.java)
	}
	//endregion

	fun toggleCacheBypassMode()
	{
		// In non-debug builds both toggles do nothing, leaving their flags false.
		if (Config.isDebug())
		{
			cacheBypassMode = !cacheBypassMode
			ToastUtil.showDefault("Cache Bypass Mode is now: " + (if (cacheBypassMode) "enabled!" else "disabled!"))
		}
	}

	fun toggleMaintenanceMode()
	{
		if (Config.isDebug())
		{
			maintenanceMode = !maintenanceMode
			ToastUtil.showDefault("Maintenance mode is now " + (if (maintenanceMode) "enabled!" else "disabled!"))
		}
	}

	fun isCacheBypassModeEnabled() = cacheBypassMode

	fun isMaintenanceModeEnabled() = maintenanceMode
}
