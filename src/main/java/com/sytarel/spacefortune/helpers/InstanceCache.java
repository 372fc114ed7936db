/*
 * Hands out one instance per file name from a static map, building it on first request from the
 * application context, a password made from the fixed key bytes, and that file name; later
 * requests for the name get the stored object.
 */
package com.sytarel.spacefortune.helpers;

import com.a.a;
import com.sytarel.spacefortune.SpaceFortuneApplication;

import java.util.HashMap;

/**
 * Caches one {@link com.a.a} instance per file name, all opened with the same password.
 */
public class InstanceCache
{
    private static final byte[] keyBytes = new byte[]{'P','L','A','C','E','H','O','L','D','E','R','_','K','E','Y'};
    private static HashMap<String, a> instances = new HashMap<>();

    public static a getInstance(String fileName)
    {
        if (!instances.containsKey(fileName))
        {
            String password = new String(keyBytes);
            instances.put(fileName, new a(SpaceFortuneApplication.getAppContext(), password, fileName));
        }

        return instances.get(fileName);
    }
}
