// Stand-in for gson's obfuscated JSON serializer, as used by com.google.gson.b.a.l.
package com.google.gson;

import java.lang.reflect.Type;

public interface o<T> {

    /** Serializes src to a tree. */
    j a(T src, Type typeOfSrc, n context);
}
