/*
 * Handles touches in one of three ways chosen by kind, with component cast to what that kind
 * needs. Kind 0 drives a hot/cold poll slider. A press records a start time and a vertical
 * tolerance band, moves update the balloon and cancel on leaving the band, and a release may cast
 * a vote. Kind 1 turns recycler gestures into scroll start, scroll stop or click callbacks. Kind 2
 * reports to a consumer whether each touch lies inside the view.
 */
package app.polls

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.extensions.toggleShowInvisible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

// kind 0: hot/cold poll slider, 1: recycler scroll tracking, otherwise: reports whether a touch stays inside the view.
class PollTouchListener(val component: Any?, val view: View, val kind: Int) : View.OnTouchListener {

    /**
     * The consumer is stored in component, and kind 2 casts it back to MNConsumer<Boolean>.
     */
    constructor(view: View, consumer: MNConsumer<Boolean>?) : this(consumer, view, 2)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(kind) {
            0 -> {
                component as PollHotColdComponent
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Interception is restored and the balloon hidden before the vote check,
                        // so both happen even for short or cancelled presses.
                        component.model.feedHost.toggleHostScrollIntercept(true)
                        component.binding.balloonImageview.toggleShowInvisible(false, component.constraintSet)
                        component.constraintSet.applyTo(component.binding.root)
                        // A vote needs more than 300 ms of server time since ACTION_DOWN and a
                        // gesture that never left the band.
                        when(TimeKeeper.getInstance().serverTimeMillis - component.lastTouchTime > 300 && component.isTouching) {
                            true -> component.voteListener?.accept(component, ChoiceBodyData().apply {
                                // Maps the release x across the width onto 0..9. For example, x
                                // 150 on a 300 px view gives 4.5, which roundToInt makes 5.
                                this.value = (event.x / view.measuredWidth * 9).roundToInt()
                            })
                            false -> {}
                        }
                        return true
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // This is paired with the call at release that turns host scroll
                        // interception back on.
                        component.model.feedHost.toggleHostScrollIntercept(false)
                        component.updateBalloonPosition(event.x)
                        component.isTouching = true
                        val margin = component.resolveDimen(R.dimen.pixel_20dp)
                        // The band spans the view's width and reaches 20dp above and below it, in
                        // the same parent coordinates as view.left and view.top.
                        component.touchBounds = Rect(
                            view.left,
                            view.top - margin,
                            view.right,
                            view.bottom + margin
                        )
                        component.lastTouchTime = TimeKeeper.getInstance().serverTimeMillis
                        // Returning true consumes the event, so the view's own onTouchEvent does
                        // not run.
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        component.updateBalloonPosition(event.x)
                        // The test point keeps x at view.left, which Rect.contains counts as
                        // inside, so only vertical drift cancels. event.y is relative to the view,
                        // hence the view.top offset.
                        when (component.touchBounds.contains(view.left, view.top + event.y.toInt())) {
                            true -> {}
                            false -> {
                                // Once the finger leaves, clearing this flag marks the gesture
                                // as cancelled, so the release sends no vote.
                                component.isTouching = false
                                component.binding.balloonImageview.toggleShowInvisible(false, component.constraintSet)
                                component.constraintSet.applyTo(component.binding.root)
                            }
                        }
                        return true
                    }
                    else -> { return false }
                }
            }
            1 -> {
                component as RecyclerComponent
                view as MNRecyclerView
                // Tracking runs only when some callback would use it. Otherwise the event goes
                // straight to the recycler.
                if (component.model.onStartScroll != null
                    || component.model.onStopScroll != null
                    || component.model.hasClickHandler()
                ) {
                    when(event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            component.startX = event.x
                            component.startY = event.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (!component.dirty) {
                                // Zero on either axis means no start is recorded, because release
                                // resets both. The first move records one instead, and so does a
                                // press landing exactly at 0.
                                when(!component.startX.isApproxZero() && !component.startY.isApproxZero()) {
                                    false -> {
                                        component.startX = event.x
                                        component.startY = event.y
                                    }
                                    true -> {
                                        val deltaX = component.startX - event.x
                                        val deltaY = component.startY - event.y

                                        // More than 10 px on either axis marks a scroll. For
                                        // example, start y 200 and move y 185 give deltaY 15. The
                                        // dirty flag then skips further checks, so onStartScroll
                                        // fires once per gesture.
                                        if(abs(deltaX) > 10 || abs(deltaY) > 10) {
                                            component.dirty = true
                                            val direction = ScrollDirection.getDirectionFromDeltas(deltaX, deltaY)
                                            component.model.onStartScroll?.accept(direction)
                                            component.startX = event.x
                                            component.startY = event.y
                                        }
                                    }
                                }
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            component.startX = 0f
                            component.startY = 0f
                            // A gesture that never passed the threshold counts as a click. A
                            // scroll instead clears dirty and reports its stop.
                            when (component.dirty) {
                                true -> {
                                    component.dirty = false
                                    component.model.onStopScroll?.run()
                                }
                                false -> component.model.signalClick()
                            }
                        }
                        else -> {}
                    }
                }

                // The event is always forwarded to the recycler, so the tracking above never
                // consumes it.
                return view.onTouchEvent(event)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = component as MNConsumer<Boolean>?

                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        return false
                    }
                    else -> {
                        val x = event.rawX
                        val y = event.rawY

                        val intArr = IntArray(2)
                        // getLocationOnScreen fills left and top in screen pixels, matching rawX
                        // and rawY. Touches exactly on the right or bottom edge count as inside.
                        view.getLocationOnScreen(intArr)
                        val left = intArr[0]
                        val top = intArr[1]
                        when(x < left || x > (left + view.width) || y < top || y > top + view.height) {
                            true -> {
                                consumer?.accept(false)
                                return true
                            }
                            false -> {}
                        }
                        consumer?.accept(true)
                        // An inside touch reports true and, on the press only, triggers a click,
                        // but returns false so other handlers still get the event.
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            view.performClick()
                        }
                        return false
                    }
                }
            }
        }
    }
}
