/*
 * Thrown by Logger.fail; as an Error it escapes catch (Exception) blocks.
 */
package com.sytarel.spacefortune.log;

public class SpaceFortuneError extends Error
{
    public SpaceFortuneError(String message)
    {
        super(message);
    }
}
