// Stand-in for androidx.compose.ui:ui-tooling 1.6 (the preview host): only the members this app calls.
package androidx.compose.ui.tooling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComposeViewAdapter extends FrameLayout {
    /** The record of the composition shown, handed to Inspectable. */
    public Object g;

    public ComposeViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
