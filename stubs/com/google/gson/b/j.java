// Stand-in for gson's obfuscated stream helper, as used by com.google.gson.b.a.l: reads and writes
// JSON trees with real gson.
package com.google.gson.b;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class j {

    /** Reads a tree. */
    public static com.google.gson.j a(JsonReader in) {
        return new com.google.gson.j(JsonParser.parseReader(in));
    }

    /** Writes a tree. */
    public static void a(com.google.gson.j tree, JsonWriter out) throws IOException {
        new Gson().getAdapter(JsonElement.class).write(out, tree.element());
    }
}
