/*
 * Holds one static ByteCodec, built once at class load from a kind 25 CodecLambda.
 */
package unnamed;

public abstract class RetryPolicyHolder {

   public static final ByteCodec RETRY_POLICY;

   static {
      CodecLambda encoder = new CodecLambda((byte)25);
      RETRY_POLICY = new ByteCodec(encoder, (byte)0);
   }
}
