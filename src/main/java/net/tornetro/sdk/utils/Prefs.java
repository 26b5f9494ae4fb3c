/*
 * Wraps the SDK's private SharedPreferences file; getters give null or the caller's default for an
 * absent key, and each put or remove applies through its own fresh editor, so separate puts are
 * not grouped and batching goes through edit().
 */
package net.tornetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's own SharedPreferences file. Every write is applied at once.
 */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("tornetro_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /** A copy, so the caller may change the set it gets. */
    public Set<String> getStringSet(String key) {
        Set<String> values = preferences.getStringSet(key, null);
        return values == null ? null : new HashSet<>(values);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        // Saves a copy, so later changes to the caller's set don't reach what was stored; a null
        // set throws here.
        preferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Nothing is applied here; the caller batches changes and must call apply or commit, as
     * SdkVersionHelper.saveVersion does.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
