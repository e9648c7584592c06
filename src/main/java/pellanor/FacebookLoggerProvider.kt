/*
 * Creates a new Facebook app events logger bound to the application context each time it is
 * invoked.
 */
package pellanor

import com.facebook.appevents.AppEventsLogger
import com.syrino.android.contexts.MBApplication
import kotlin.jvm.internal.Lambda

object FacebookLoggerProvider : Lambda<AppEventsLogger>(0), Function0<AppEventsLogger> {
    override operator fun invoke(): AppEventsLogger = AppEventsLogger.newLogger(MBApplication.context)
}
