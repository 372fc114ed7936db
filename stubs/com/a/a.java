// Stand-in for an obfuscated preferences library: the platform's SharedPreferences of the given
// file name. The password is not used: nothing is encrypted.
package com.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a {

    private final SharedPreferences prefs;

    public a(Context context, String password, String fileName) {
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public a_2 editor() {
        return new a_2(prefs.edit());
    }

    public static class a_2 {

        private final SharedPreferences.Editor editor;

        a_2(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public a_2 putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public a_2 putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public a_2 remove(String key) {
            editor.remove(key);
            return this;
        }

        public a_2 clear() {
            editor.clear();
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
