// Stand-in for gson's obfuscated serialization context, as used by com.google.gson.b.a.l.
package com.google.gson;

public interface n {
}
