// Stand-in for gson's obfuscated type adapter factory, as used by com.google.gson.b.a.l.
package com.google.gson;

public interface r {
}
