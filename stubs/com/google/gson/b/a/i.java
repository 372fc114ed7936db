// Stand-in for gson's obfuscated reflective adapter factory, as used by com.google.gson.b.a.m
// (only its adapter type is named there).
package com.google.gson.b.a;

import com.google.gson.q;

public final class i {

    public abstract static class a<T> extends q<T> {
    }
}
