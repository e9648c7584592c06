/*
 * Handles the realtime "quiz_questions_updated" event: parseAndProcess turns its JSON into quiz
 * update data on the calling thread, then launches a coroutine in the given scope that emits a
 * QuizUpdatedEvent with that quiz id on the event bus. getEvents lists this single event name, and
 * any other name passed in is ignored.
 */
package com.syrino.android.features.quiz.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.presenters.utils.JsonConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuizQuestionsUpdatedEventListener constructor(
    val eventBus: Message.Bus<Event>,
    val scope: CoroutineScope
) : RealtimeEvent() {
    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "quiz_questions_updated" -> {
                val data = JsonConverter.deserializeQuizUpdateData(json)
                scope.launch {
                    eventBus.emit(QuizUpdatedEvent(data.quizId))
                }
            }
        }
    }

    override fun getEvents(): Array<String> {
        return arrayOf("quiz_questions_updated")
    }
}
