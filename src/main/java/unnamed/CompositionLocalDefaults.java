/*
 * Holds shared composition-local definitions. Five are ByteCodec instances, each built over a
 * Constraint factory with its own kind code. The view local is a Registry over a ByteLambda
 * factory. All are created once, when the class is first loaded. throwNotPresent supplies the
 * failure raised when a requested local has no value.
 */
package unnamed;

public abstract class CompositionLocalDefaults {
    public static final ByteCodec localConfiguration;
    public static final ByteCodec localDensity;
    public static final ByteCodec localContext;
    public static final ByteCodec localLifecycle;
    public static final ByteCodec localSaveable;
    public static final Registry localView;
    /** The layout direction (ColorTints' label reads it); unprovided, left to right. */
    public static final ByteCodec localLayoutDirection = new ByteCodec(new IndexedFunction((byte) 5), (byte) 1);

    static {
        Constraint configurationFactory = new Constraint((byte) 2);
        localConfiguration = new ByteCodec(configurationFactory, (byte) 0);
        Constraint densityFactory = new Constraint((byte) 3);
        localDensity = new ByteCodec(densityFactory, (byte) 1);
        ByteLambda viewFactory = new ByteLambda((byte) 4);
        localView = new Registry(viewFactory);
        Constraint contextFactory = new Constraint((byte) 4);
        localContext = new ByteCodec(contextFactory, (byte) 1);
        Constraint lifecycleFactory = new Constraint((byte) 5);
        localLifecycle = new ByteCodec(lifecycleFactory, (byte) 1);
        Constraint saveableFactory = new Constraint((byte) 6);
        localSaveable = new ByteCodec(saveableFactory, (byte) 1);
    }

    /**
     * Always throws, naming the missing local in the message, and never returns normally.
     */
    public static final void throwNotPresent(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
