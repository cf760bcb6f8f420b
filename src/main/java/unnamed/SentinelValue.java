/*
 * The visual transformation that shows the text as it is (the toolkit's VisualTransformation.None,
 * a text field's default, ColorTints' defaultErrorLogger): the same text, and offsets map to
 * themselves both ways.
 */
package unnamed;

public final class SentinelValue implements ItemProducer, IntCodec {
    public static final SentinelValue defaultErrorLogger = new SentinelValue();

    private SentinelValue() {
    }

    @Override
    public TransformedText create(Request request) {
        return new TransformedText(request, this);
    }

    @Override
    public int encode(int offset) {
        return offset;
    }

    @Override
    public int decode(int offset) {
        return offset;
    }
}
