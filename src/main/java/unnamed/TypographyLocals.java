/*
 * The composition local of the COUI text styles (a FieldDefinitionSet).
 */
package unnamed;

public final class TypographyLocals {
    public static final ByteCodec couiTypography = new ByteCodec(new LocalDefaultFactory((byte) 32), (byte) 1);

    private TypographyLocals() {
    }
}
