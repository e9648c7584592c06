// Stand-in for androidx.compose.ui:ui-tooling's PreviewAnimationClock: records the animations it is told of, only the members this app calls.
package androidx.compose.ui.tooling.animation;

import java.util.ArrayList;
import java.util.List;

public class PreviewAnimationClock {
    private final List<String> labels = new ArrayList<>();

    /** Notes one animation by its label. */
    public void a(String label) {
        labels.add(label);
    }
}
