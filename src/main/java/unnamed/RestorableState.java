/*
 * What rememberSaveable keeps in its slot: the saver, the registry, the key, the value and the
 * inputs it was made under. While it is remembered it is registered with the registry under its
 * key, so a save asks the saver for the value's saveable form; it leaves the registry when it
 * leaves the composition.
 */
package unnamed;

import androidx.compose.runtime.RememberObserver;

public final class RestorableState implements RememberObserver {
    public StateSaver saver;
    public SaveableRegistry registry;
    public String key;
    public Object value;
    public Object[] inputs;
    /** Unregisters from the registry; null while not registered. */
    private Runnable entry;

    public RestorableState(StateSaver saver, SaveableRegistry registry, String key, Object value, Object[] inputs) {
        this.saver = saver;
        this.registry = registry;
        this.key = key;
        this.value = value;
        this.inputs = inputs;
    }

    /**
     * Takes the values of the latest composition; a new registry or key moves the registration,
     * a new value or saver is what the next save reads.
     */
    public void update(StateSaver saver, SaveableRegistry registry, String key, Object value, Object[] inputs) {
        boolean moved = this.registry != registry || !this.key.equals(key);
        this.saver = saver;
        this.value = value;
        this.inputs = inputs;
        if (moved) {
            unregister();
            this.registry = registry;
            this.key = key;
            register();
        }
    }

    private void register() {
        if (registry != null && entry == null) {
            entry = registry.registerProvider(key, () -> value == null ? null : saver.save.invoke(value));
        }
    }

    private void unregister() {
        if (entry != null) {
            entry.run();
            entry = null;
        }
    }

    @Override
    public void onRemembered() {
        register();
    }

    @Override
    public void onForgotten() {
        unregister();
    }

    @Override
    public void onAbandoned() {
        unregister();
    }
}
