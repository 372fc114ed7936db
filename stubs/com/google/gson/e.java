// Stand-in for gson's obfuscated Gson, as used by com.google.gson.b.a.l and m: its adapters are
// those of a real Gson.
package com.google.gson;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class e {

    private final Gson gson = new Gson();

    /** The adapter for a type. */
    @SuppressWarnings("unchecked")
    public <T> q<T> a(com.google.gson.c.a<T> type) {
        final TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b()));
        return new q<T>() {
            @Override
            public T b(JsonReader in) {
                try {
                    return adapter.read(in);
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                }
            }

            @Override
            public void a(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }
        };
    }

    /** The adapter for a type after skipPast; this Gson holds no r, so that is its own adapter. */
    public <T> q<T> a(r skipPast, com.google.gson.c.a<T> type) {
        return a(type);
    }
}
