/*
 * Drags the full-screen container dialog vertically, then dismisses it or snaps it back on
 * release. Touches go first to the container's gesture detector. If that does not consume them and
 * the current fragment can navigate, moves follow the finger and fade the background. The first
 * move's delta is measured from whatever the container's lastTouchY already holds.
 */
package com.syrino.android.ui.dialogs;

import android.view.MotionEvent;
import android.view.View;

import helpers.PropertyReferenceFactory;

public final class FullScreenTouchListener implements View.OnTouchListener
{
    public final FullScreenContainerDialog container;

    public FullScreenTouchListener(FullScreenContainerDialog fullScreenContainerDialog)
    {
        this.container = fullScreenContainerDialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        int negative = -1;
        float dragRatio;
        FullScreenContainerDialog fullScreenContainerDialog = this.container;
        if (fullScreenContainerDialog.gestureDetector.onTouchEvent(motionEvent))
        {
            return true;
        }
        // With no current fragment, or one that refuses navigation, the touch stays unhandled and
        // nothing moves.
        if (fullScreenContainerDialog.getCurrentFragment() == null ||
            !fullScreenContainerDialog.getCurrentFragment()
                                      .canNavigate())
        {
            return false;
        }
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_UP:
                // Fraction of the popup height the view has been dragged away
                if (view.getY() < 0.0f)
                {
                    // Above zero the ratio is -y/height: y = -300 with height 1000 gives 1 -
                    // 700/1000 = 0.3. Below zero it is y/height, so both directions yield a
                    // positive fraction.
                    dragRatio = 1.0f - (view.getY() + fullScreenContainerDialog.mRoundedPopup.getHeight())
                            / fullScreenContainerDialog.mRoundedPopup.getHeight();
                }
                else
                {
                    dragRatio = view.getY() / fullScreenContainerDialog.mRoundedPopup.getHeight();
                }
                // Beyond 60% of the height the dialog is dismissed, passing 1 when dragged above
                // zero and -1 otherwise.
                if (dragRatio > 0.6f)
                {
                    fullScreenContainerDialog.dismissAnimated(view.getY() < 0.0f ? 1 : negative, false);
                }
                else
                {
                    fullScreenContainerDialog.animateBackToTopMargin();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                fullScreenContainerDialog.animateBackToTopMargin();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = motionEvent.getRawY() - fullScreenContainerDialog.lastTouchY;
                // From exactly topMargin the one-pixel nudge moves the view off it, so the next
                // move applies the full delta.
                float newY = view.getY() + deltaY;
                // At the top margin the view only nudges by one pixel in the drag direction
                view.setY(view.getY() == fullScreenContainerDialog.topMargin
                          ? view.getY() + (deltaY > 0.0f ? 1 : negative)
                          : newY);
                view.invalidate();
                if (fullScreenContainerDialog.mRoundedPopup.getY() < 0.0f)
                {
                    dragRatio = 1.0f - (fullScreenContainerDialog.mRoundedPopup.getY()
                            + fullScreenContainerDialog.mRoundedPopup.getHeight())
                            / fullScreenContainerDialog.mRoundedPopup.getHeight();
                }
                else
                {
                    dragRatio = fullScreenContainerDialog.mRoundedPopup.getY()
                            / fullScreenContainerDialog.mRoundedPopup.getHeight();
                }
                float alpha = PropertyReferenceFactory.interpolate(1.0f, dragRatio, 1.0f, 0.0f);
                fullScreenContainerDialog.mBackground.setAlpha(alpha);
                // Raw Y is in screen coordinates and does not change when the view moves, so each
                // delta is relative to the previous event.
                fullScreenContainerDialog.lastTouchY = motionEvent.getRawY();
                return true;
        }
        // Other actions, such as ACTION_DOWN, are still reported consumed so the view keeps
        // receiving the gesture's later events.
        return true;
    }
}
