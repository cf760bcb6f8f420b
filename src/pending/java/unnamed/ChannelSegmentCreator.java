/*
 * Singleton Function2 that builds the next ChannelSegment from a long id and the previous segment,
 * reusing that segment's channel.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class ChannelSegmentCreator extends FunctionBase implements Function2 {
    /**
     * The name and descriptor strings describe the referenced createSegment function to
     * FunctionBase.
     */
    public static final ChannelSegmentCreator CREATE_SEGMENT = new ChannelSegmentCreator(2, ChannelConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public ChannelSegmentCreator(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        ChannelSegment channelSegment2 = ChannelConstants.EMPTY_SEGMENT;
        // The previous segment's channel must be non-null; otherwise requireNonNull throws
        // NullPointerException.
        return new ChannelSegment(longValue, channelSegment, Objects.requireNonNull(channelSegment.channel), 0);
    }
}
