/*
 * The saveable-state registry that rememberSaveable restores from and saves into: the values
 * restored from an earlier save, each taken at most once by its key, and the providers that
 * give each key's current saveable value when the state is saved again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public class SaveableRegistry {
    /** Restored values by key; a key may hold several, taken in order (equal keys in a list). */
    private final Map<String, List<Object>> restored = new HashMap<>();
    /** Registered providers by key, in registration order. */
    private final Map<String, List<Function0>> providers = new LinkedHashMap<>();

    public SaveableRegistry(Map<String, List<Object>> restored) {
        if (restored != null) {
            for (Map.Entry<String, List<Object>> entry : restored.entrySet()) {
                this.restored.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    /** The first value restored under key, removed so that it is given once; null when none. */
    public Object consumeRestored(String key) {
        List<Object> values = restored.get(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        Object value = values.remove(0);
        if (values.isEmpty()) {
            restored.remove(key);
        }
        return value;
    }

    /** Registers provider under key; the returned action unregisters it. */
    public Runnable registerProvider(String key, Function0 provider) {
        providers.computeIfAbsent(key, k -> new ArrayList<>()).add(provider);
        return () -> {
            List<Function0> list = providers.get(key);
            if (list != null) {
                list.remove(provider);
                if (list.isEmpty()) {
                    providers.remove(key);
                }
            }
        };
    }

    /** The current saveable values of every registered provider, by key (nulls left out). */
    public Map<String, List<Object>> performSave() {
        Map<String, List<Object>> saved = new HashMap<>(restored);
        for (Map.Entry<String, List<Function0>> entry : providers.entrySet()) {
            List<Object> values = new ArrayList<>();
            for (Function0 provider : entry.getValue()) {
                Object value = provider.invoke();
                if (value != null) {
                    values.add(value);
                }
            }
            if (!values.isEmpty()) {
                saved.put(entry.getKey(), values);
            }
        }
        return saved;
    }
}
