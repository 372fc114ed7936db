// Stand-in for gson's obfuscated JSON tree element, as used by com.google.gson.b.a.l: wraps a
// real JsonElement.
package com.google.gson;

public final class j {

    private final JsonElement element;

    public j(JsonElement element) {
        this.element = element;
    }

    public JsonElement element() {
        return element;
    }

    /** Whether this is a JSON null. */
    public boolean j() {
        return element.isJsonNull();
    }
}
