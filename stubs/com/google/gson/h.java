// Stand-in for gson's obfuscated deserialization context, as used by com.google.gson.b.a.l.
package com.google.gson;

public interface h {
}
