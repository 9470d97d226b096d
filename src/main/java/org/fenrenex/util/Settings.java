/*
 * Wraps SharedPreferences so that reads go straight to the stored values, while writes go through
 * one editor opened by beginEdit. Every put, remove and commit must come after beginEdit, since
 * editor is null otherwise.
 */
package org.fenrenex.util;

import java.util.Map;

import android.content.SharedPreferences;

/**
 * Persistent key and value settings, kept in SharedPreferences. Changes are made between
 * beginEdit and commit.
 */
public class Settings {

    private final SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    public Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void beginEdit() {
        editor = preferences.edit();
    }

    public void commit() {
        // Editor.commit writes synchronously; clearing the editor afterwards makes the next round
        // of edits start with beginEdit.
        editor.commit();
        editor = null;
    }

    public String getString(String key, String defaultValue) {
        // Reads see only committed values, not the edits still pending in the editor.
        return preferences.getString(key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void remove(String key) {
        editor.remove(key);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
