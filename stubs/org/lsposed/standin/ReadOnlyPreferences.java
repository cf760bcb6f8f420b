/*
 * Stand-in for the framework's remote preferences as a hooked app sees them: reads and change
 * callbacks come from the module app's preferences of the group, and edit() refuses, as only the
 * module's own app writes them (through the service).
 */
package org.lsposed.standin;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class ReadOnlyPreferences implements SharedPreferences {
    private final SharedPreferences source;

    public ReadOnlyPreferences(SharedPreferences source) {
        this.source = source;
    }

    @Override
    public Map<String, ?> getAll() {
        return source.getAll();
    }

    @Override
    public String getString(String key, String def) {
        return source.getString(key, def);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> def) {
        return source.getStringSet(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return source.getInt(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return source.getLong(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return source.getFloat(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return source.getBoolean(key, def);
    }

    @Override
    public boolean contains(String key) {
        return source.contains(key);
    }

    @Override
    public Editor edit() {
        throw new UnsupportedOperationException("Read only implementation");
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        source.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        source.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
