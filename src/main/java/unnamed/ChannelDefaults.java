package unnamed;

public final class ChannelDefaults {
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    public static final int DEFAULT_BUFFER;

    static {
        // Read once at class load from a system property, passing default 64 and bounds 1 to
        // 2147483646.
        DEFAULT_BUFFER = (int) ComposeHelpersKt.getLongSystemProperty("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}
