// Stand-in for gson's obfuscated type token, as used by com.google.gson.b.a.l and m.
package com.google.gson.c;

import java.lang.reflect.Type;

public class a<T> {

    private final Type type;

    private a(Type type) {
        this.type = type;
    }

    /** The type. */
    public Type b() {
        return type;
    }

    /** The token of a type. */
    public static a<?> a(Type type) {
        return new a<Object>(type);
    }
}
