package detail.cards;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * One gesture listener for three targets selected by mode: 0 logs a face-pile swipe, 1 dismisses a
 * full-screen dialog, 2 drives a crop image view.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public int mode;
    public final Object target;

    public GestureListener(Object object, int mode) {
        this.mode = mode;
        this.target = object;
    }

    public GestureListener(GestureCropImageView zoomTheImage) {
        this.mode = 2;
        this.target = zoomTheImage;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        switch(this.mode) {
            // Double tap zooms only in mode 2, animating over 200 milliseconds toward the tap
            // point; the superclass result is still returned.
            case 2:
                ((GestureCropImageView) this.target).zoomImageToPosition(((GestureCropImageView) this.target).getDoubleTapTargetScale(), e.getX(), e.getY(), 200);
        }

        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        boolean dismiss = false;

        switch(this.mode) {
            case 0:
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "swipe", "post_face_pile");
                dismiss = false;
                return dismiss;
            case 1:
                FullScreenContainerDialog dialog = (FullScreenContainerDialog) this.target;

                // A fling dismisses only above 11 percent of the maximum fling speed, e.g. faster
                // than 880 when the maximum is 8000.
                final float SWIPE_THRESHOLD_VELOCITY_PCT = 0.11f;

                // Detect fling
                ViewConfiguration viewConfig = ViewConfiguration.get(dialog.getContext());
                float maxFlingVelocityY = viewConfig.getScaledMaximumFlingVelocity();

                // When the start event is missing, the dialog's stored lastTouchY stands in for
                // the starting Y.
                float leftY = event != null ? event.getRawY() : dialog.lastTouchY;
                if((Math.abs(velocityY) / maxFlingVelocityY) > SWIPE_THRESHOLD_VELOCITY_PCT) {
                    final float rightY = event2.getRawY();
                    // Upward movement gives direction 1, downward or no movement gives -1.
                    int direction = (rightY < leftY) ? 1 : -1;
                    dialog.dismissAnimated(direction, false);
                    dismiss = true;
                }
                return dismiss;
            default:
                return super.onFling(event, event2, velocityX, velocityY);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch(this.mode) {
            case 2:
                ((GestureCropImageView) this.target).postTranslate(-distanceX, -distanceY);
                return true;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
