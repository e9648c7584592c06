/*
 * Gives one object several unrelated roles, all keyed on a single int mode. The mode is reported
 * as the coroutine task mode and serves as the configured window width when building WNaf
 * precomputation info. The MediaCodecList methods delegate to the platform's static codec list.
 * The chunk iterator side is always empty. The text and accessibility helpers either pass input
 * through or cast it to a fixed type. No method changes mode after construction.
 */
package app.compat;

import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.method.TransformationMethod;

import androidx.collection.SparseArrayCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlinx.coroutines.scheduling.TaskContext;

import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.WNafPreCompInfo;

public class CompatHelper implements MediaChunkIterator, ReceiverValue, TaskContext, PreCompCallback {
    /**
     * Read by getTaskMode and by precompute, which compares it with and writes it as the WNaf conf
     * width.
     */
    public int mode;

    public CompatHelper() {
        // The no-argument form uses mode 2.
        this(2);
    }

    public CompatHelper(int mode) {
        this.mode = mode;
    }

    // Only 18 is kept as given; any other value selects mode 17.
    public CompatHelper(int mode, int ignored) {
        this(mode == 18 ? 18 : 17);
    }

    /**
     * The argument is not read; every call yields mode 22.
     */
    public CompatHelper(Object ignored) {
        this(22);
    }

    @Override
    public void afterTask() {
    }

    public boolean b(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    public MediaCodecInfo getCodecInfoAt(int index) {
        // Delegates straight to the static MediaCodecList, so index must lie in 0 to
        // getCodecCount() minus 1.
        return MediaCodecList.getCodecInfoAt(index);
    }

    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the exact pair "secure-playback" with "video/avc"; the capabilities are
        // not read. Because equals is called on the literals, a null feature or mime type gives
        // false rather than throwing.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    public boolean g() {
        return false;
    }

    public Object get(Object collection, int index) {
        // collection must be a SparseArrayCompat holding AccessibilityNodeInfoCompat values, or the
        // casts throw ClassCastException.
        return (AccessibilityNodeInfoCompat) ((SparseArrayCompat) collection).valueAt(index);
    }

    @Override
    public long getChunkEndTimeUs() {
        // The iterator is always ended (isEnded true, next false), so there is never a current
        // chunk, and each accessor throws.
        throw new NoSuchElementException();
    }

    @Override
    public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override
    public DataSpec getDataSpec() {
        throw new NoSuchElementException();
    }

    @Override
    public int getTaskMode() {
        return this.mode;
    }

    @Override
    public KotlinType getType() {
        // Every mode, including 0 and 1, throws the same exception, so this method never returns.
        switch (this.mode) {
            case 0:
                throw new IllegalStateException("This method should not be called");
            case 1:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    public InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
        // Returns the same array object it was given, with no filter added or removed.
        return inputFilterArr;
    }

    public boolean isPrecomputeAllowed() {
        return false;
    }

    @Override
    public boolean isEnded() {
        return true;
    }

    public boolean isPrecomputed(Spannable spannable) {
        // True only for PrecomputedTextCompat instances; null yields false through instanceof.
        return spannable instanceof PrecomputedTextCompat;
    }

    public void setPrecomputeEnabled(boolean z) {
    }

    public void setWrapEnabled(boolean z) {
    }

    public void clearPending() {
    }

    public TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        return transformationMethod;
    }

    @Override
    public boolean next() {
        // Always false, matching isEnded, so a loop that advances with next never enters its body.
        return false;
    }

    public void obtainBounds(Object node, Rect rect) {
        ((AccessibilityNodeInfoCompat) node).getBoundsInParent(rect);
    }

    @Override
    public PreCompInfo precompute(PreCompInfo precompInfo) {
        // Keeps the incoming WNafPreCompInfo when its conf width already equals mode. Otherwise it
        // builds a new one with that width and carries over the old tables, twice and width.
        // A null or non-WNaf argument counts as no earlier info.
        WNafPreCompInfo wNafPreCompInfo = null;
        if (precompInfo instanceof WNafPreCompInfo) {
            wNafPreCompInfo = (WNafPreCompInfo) precompInfo;
        }
        // Example: with mode 4, incoming info with conf width 4 comes back as the same object.
        // With conf width 3, a new object with conf width 4 is built, holding the old tables.
        if (wNafPreCompInfo != null && wNafPreCompInfo.getConfWidth() == this.mode) {
            return wNafPreCompInfo;
        }
        WNafPreCompInfo created = new WNafPreCompInfo();
        created.setConfWidth(this.mode);
        if (wNafPreCompInfo != null) {
            created.setPreComp(wNafPreCompInfo.getPreComp());
            created.setPreCompNeg(wNafPreCompInfo.getPreCompNeg());
            created.setTwice(wNafPreCompInfo.getTwice());
            created.setWidth(wNafPreCompInfo.getWidth());
        }
        return created;
    }

    @Override
    public void reset() {
    }

    public int size(Object collection) {
        // collection must be a SparseArrayCompat or the cast throws; the size pairs with get to
        // walk its values by index.
        return ((SparseArrayCompat) collection).size();
    }
}
