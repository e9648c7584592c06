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
import androidx.customview.widget.FocusStrategy$BoundsAdapter;
import androidx.customview.widget.FocusStrategy$CollectionAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;

import com.google.common.base.Splitter;

import io.reactivex.internal.operators.observable.f3_2;
import io.reactivex.internal.operators.observable.j3_2;
import io.reactivex.internal.operators.observable.n3_2;

import java.lang.ref.ReferenceQueue;
import java.util.NoSuchElementException;

import splitting.SplitIterator;
import splitting.SplitStrategy;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlinx.coroutines.scheduling.TaskContext;

import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.WNafPreCompInfo;

/**
 * One object serves many small callback interfaces. mode is its only state and picks the behaviour
 * wherever a method branches on it. The no-argument constructor uses mode 2.
 */
public class CompatHelper implements FocusStrategy$BoundsAdapter, FocusStrategy$CollectionAdapter, androidx.databinding.c_2, androidx.datastore.preferences.protobuf.q_2, androidx.media3.exoplayer.mediacodec.o_2, MediaChunkIterator, ReceiverValue, TaskContext, SplitStrategy, f3_2, PreCompCallback {
    public int mode;

    public CompatHelper() {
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
     * The argument is never read, so this constructor always yields mode 22.
     */
    public CompatHelper(Object ignored) {
        this(22);
    }

    @Override
    public SplitIterator split(Splitter splitObj, CharSequence text) {
        return new SplitIterator(this, splitObj, text, 3);
    }

    @Override
    public void afterTask() {
    }

    @Override
    public boolean b(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public androidx.databinding.v_2 c(ViewDataBinding binding, int index, ReferenceQueue referenceQueue) {
        // Modes 13, 14 and 15 each pick their own class. Every other mode, including the default
        // 2, falls through to m_2.
        switch (this.mode) {
            case 13:
                return new androidx.databinding.q_2(binding, index, referenceQueue).a;
            case 14:
                return new androidx.databinding.o_2(binding, index, referenceQueue).a;
            case 15:
                return new androidx.databinding.p_2(binding, index, referenceQueue).a;
            default:
                return new androidx.databinding.m_2(binding, index, referenceQueue).a;
        }
    }

    @Override
    public j3_2 call() {
        // The mode is handed on unchanged.
        return new n3_2(this.mode);
    }

    @Override
    public MediaCodecInfo d(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public boolean e(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the exact pair secure-playback and video/avc. The capabilities are not
        // consulted, and null strings give false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public int f() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public Object get(Object obj, int index) {
        // obj must be a SparseArrayCompat holding AccessibilityNodeInfoCompat values, or the casts
        // throw ClassCastException.
        return (AccessibilityNodeInfoCompat) ((SparseArrayCompat) obj).valueAt(index);
    }

    /**
     * isEnded is always true and next is always false, so there is never a current chunk and every
     * chunk accessor throws.
     */
    @Override
    public long getChunkEndTimeUs() {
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
        // Every mode throws the same exception, so this method must not be reached.
        switch (this.mode) {
            case 0:
                throw new IllegalStateException("This method should not be called");
            case 1:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    /**
     * The text hooks below pass their input through unchanged. Filters and transformations come
     * back as given, precompute is never allowed, and the setters have no effect.
     */
    public InputFilter[] applyInputFilters(InputFilter[] inputFilterArr) {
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
        return false;
    }

    @Override
    public void obtainBounds(Object obj, Rect rect) {
        ((AccessibilityNodeInfoCompat) obj).getBoundsInParent(rect);
    }

    @Override
    public PreCompInfo precompute(PreCompInfo precompInfo) {
        // Keeps the incoming WNafPreCompInfo when its conf width already equals mode. Otherwise it
        // builds a new one with that width and carries over the old tables, twice and width.
        // Either way a is reset to 0. A null or non-WNaf argument counts as no earlier info.
        WNafPreCompInfo wNafPreCompInfo = null;
        if (precompInfo instanceof WNafPreCompInfo) {
            wNafPreCompInfo = (WNafPreCompInfo) precompInfo;
        }
        if (wNafPreCompInfo != null && wNafPreCompInfo.getConfWidth() == this.mode) {
            wNafPreCompInfo.a = 0;
            return wNafPreCompInfo;
        }
        WNafPreCompInfo created = new WNafPreCompInfo();
        created.a = 0;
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

    @Override
    public int size(Object obj) {
        return ((SparseArrayCompat) obj).size();
    }
}
