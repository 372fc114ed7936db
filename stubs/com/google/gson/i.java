// Stand-in for gson's obfuscated JSON deserializer, as used by com.google.gson.b.a.l.
package com.google.gson;

import java.lang.reflect.Type;

public interface i<T> {

    /** Deserializes a tree. */
    T a(j json, Type typeOfT, h context);
}
