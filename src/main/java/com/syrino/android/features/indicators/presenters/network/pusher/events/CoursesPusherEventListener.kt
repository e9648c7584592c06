/*
 * Listens for the realtime new-coursework event, parses its payload and routes it by whether its
 * space is in context. For a space in context, it flags new coursework if the space has a course
 * and refetches supplemental course data. When that fetch succeeds, it posts the current calendar
 * courses on the event bus, and it sends a local coursework-activity broadcast at once. For any
 * other space, it only asks the repository to set the space's new-coursework indicator.
 */
package com.syrino.android.features.indicators.presenters.network.pusher.events

import android.os.Bundle
import app.callbacks6.SwitchDispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope

class CoursesPusherEventListener constructor(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope,
    private val repository: IndicatorsRepository
) : RealtimeEvent() {

    override fun getEvents(): Array<String> = arrayOf(NEW_COURSEWORK_EVENT)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            NEW_COURSEWORK_EVENT -> {
                // When deserialization returns null, apply is skipped and the event has no effect.
                JsonConverter.deserializeCourseWorkData(json)?.apply {
                    if (SpaceContext.isSpaceInContext(this.spaceId)) {
                        // The flag is set only for spaces that have a course, but the supplemental
                        // fetch below runs either way.
                        if (SolmeBex[this.spaceId].hasCourse) {
                            SolmeBex[this.spaceId].courseFeature.hasNewCoursework = true
                        }
                        SolmeBex[this.spaceId].courseFeature.fetchSupplementalCourseData(
                            MBApplication.mainActivity,
                            MNAction {
                                val course = SolmeBex[this.spaceId].courseFeature
                                eventBus.dispatch(
                                    CurrentCalendarCoursesUpdatedEvent(course.getCurrentCalendarCourses()),
                                    scope
                                )
                                // Open screens of the space hear of the new coursework once its course is read again.
                                SwitchDispatchAction(this@CoursesPusherEventListener, this, 17).run()
                            },
                            { }
                        )
                        // The broadcast does not wait for the fetch callback, and it carries the
                        // space id in its bundle.
                        BroadcastUtil.sendLocalBroadcast(
                            "event:data:coursework_activity",
                            Bundle().withSpaceId(this.spaceId)
                        )
                    } else {
                        // A space out of context gets no fetch, event or broadcast, only the
                        // stored indicator.
                        repository.updateNewCourseworkIndicator(this.spaceId, true)
                    }
                }
            }
        }
    }

    companion object {
        private const val NEW_COURSEWORK_EVENT = "new_coursework"
    }
}
