/*
 * A protobuf enum verifier that accepts a wire number only when google.rpc Code maps it to a known
 * constant.
 */
package app.protocol;

import com.google.protobuf.Internal;
import com.google.rpc.Code;

public final class RpcCodeVerifier
implements Internal.EnumVerifier {
    public static final RpcCodeVerifier INSTANCE = new RpcCodeVerifier();

    @Override
    public final boolean isInRange(int n) {
        return Code.forNumber(n) != null;
    }
}
