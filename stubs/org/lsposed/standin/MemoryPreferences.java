/*
 * Stand-in for the framework's remote preferences: a SharedPreferences kept in memory. The
 * module's app writes through edit(); the hosts read and get change callbacks.
 */
package org.lsposed.standin;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the preferences in a map guarded by this object's lock; each editor buffers its changes,
 * and commit applies the clear, then the removals, then the puts, and afterwards calls every
 * listener for each changed key on the calling thread. Unlike Android, a removal in an editor
 * never undoes a put of the same key in that editor, whatever the order of the calls.
 */
public final class MemoryPreferences implements SharedPreferences {
    private final Map<String, Object> values = new HashMap<>();
    private final List<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    private synchronized Object get(String key, Object def) {
        Object v = values.get(key);
        return v != null ? v : def;
    }

    @Override
    public String getString(String key, String def) {
        return (String) get(key, def);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> def) {
        return (Set<String>) get(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return (Integer) get(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return (Long) get(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return (Float) get(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return (Boolean) get(key, def);
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new Editor() {
            final Map<String, Object> puts = new HashMap<>();
            final Set<String> removes = new HashSet<>();
            boolean clear;

            @Override
            public Editor putString(String k, String v) {
                puts.put(k, v);
                return this;
            }

            @Override
            public Editor putStringSet(String k, Set<String> v) {
                puts.put(k, v == null ? null : new HashSet<>(v));
                return this;
            }

            @Override
            public Editor putInt(String k, int v) {
                puts.put(k, v);
                return this;
            }

            @Override
            public Editor putLong(String k, long v) {
                puts.put(k, v);
                return this;
            }

            @Override
            public Editor putFloat(String k, float v) {
                puts.put(k, v);
                return this;
            }

            @Override
            public Editor putBoolean(String k, boolean v) {
                puts.put(k, v);
                return this;
            }

            @Override
            public Editor remove(String k) {
                removes.add(k);
                return this;
            }

            @Override
            public Editor clear() {
                clear = true;
                return this;
            }

            @Override
            public boolean commit() {
                List<String> changed = new ArrayList<>();
                synchronized (MemoryPreferences.this) {
                    if (clear) {
                        changed.addAll(values.keySet());
                        values.clear();
                    }
                    for (String k : removes) {
                        if (values.remove(k) != null) {
                            changed.add(k);
                        }
                    }
                    for (Map.Entry<String, Object> e : puts.entrySet()) {
                        if (e.getValue() == null) {
                            values.remove(e.getKey());
                        } else {
                            values.put(e.getKey(), e.getValue());
                        }
                        changed.add(e.getKey());
                    }
                }
                for (String k : changed) {
                    for (OnSharedPreferenceChangeListener l : listeners) {
                        l.onSharedPreferenceChanged(MemoryPreferences.this, k);
                    }
                }
                return true;
            }

            @Override
            public void apply() {
                // Unlike Android, which writes asynchronously, apply here commits at once and
                // returns only after the listeners have run.
                commit();
            }
        };
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) {
        listeners.add(l);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) {
        listeners.remove(l);
    }
}
