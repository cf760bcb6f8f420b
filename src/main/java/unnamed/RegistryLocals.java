/*
 * The composition local through which rememberSaveable finds the saveable-state registry. It is
 * static and reads null where no registry is provided; then values are only remembered.
 */
package unnamed;

public final class RegistryLocals {
    public static final ByteCodec localRegistry = new ByteCodec(() -> null, (byte) 1);

    private RegistryLocals() {
    }
}
