/*
 * How a remembered value is saved into and restored from the saved instance state: save gives a
 * saveable form, restore builds the value back from it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateSaver {
    /**
     * The default saver (AnimationSpecs.autoSaver in the callers' words): the value is its own
     * saveable form, so save and restore hand it on unchanged.
     */
    public static final StateSaver autoSaver = new StateSaver(value -> value, saved -> saved);

    public final Function1 save;
    public final Function1 restore;
    /** Where the saved state of a registry is written (null: nothing to save). */
    public Endpoint endpoint;

    public StateSaver(Function1 save, Function1 restore) {
        this.save = save;
        this.restore = restore;
    }
}
