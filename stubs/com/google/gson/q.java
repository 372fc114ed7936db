// Stand-in for gson's obfuscated type adapter, as used by com.google.gson.b.a.l and m.
package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class q<T> {

    /** Reads a value. */
    public abstract T b(JsonReader in);

    /** Writes a value. */
    public abstract void a(JsonWriter out, T value) throws IOException;
}
