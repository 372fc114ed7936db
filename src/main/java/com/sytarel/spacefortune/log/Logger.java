/*
 * Provides named log channels that can be switched on or off, plus assertion helpers that throw
 * SpaceFortuneError. The private Logger instance is needed because LogChannel is a non-static
 * inner class, so each channel is created through it in the static block. reportException records
 * an exception and then always fails.
 */
package com.sytarel.spacefortune.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.sytarel.spacefortune.SpaceFortuneApplication;

public class Logger
{
    public class LogChannel
    {
        public String name;
        public boolean enabled;

        public LogChannel(String name,
                          boolean enabled)
        {
            this.name = name;
            this.enabled = enabled;
        }
    }

    public final static LogChannel generalChannel;
    public final static LogChannel lifecycleChannel;
    public final static LogChannel mapTouchChannel;
    private static Logger instance;

    static
    {
        Logger.instance = new Logger();

        // Created disabled, so info() messages are dropped until enabled is set to true.
        generalChannel = Logger.instance.new LogChannel("SpaceFortune", false);
        lifecycleChannel = Logger.instance.new LogChannel("Lifecycle", true);
        mapTouchChannel = Logger.instance.new LogChannel("MapTouch", true);
    }

    /**
     * For example, require(count > 0, msg) with count 0 throws through fail.
     */
    public static void require(boolean statement,
                               String message)
    {
        if (!statement)
        {
            fail(message);
        }
    }

    public static void fail(String message)
    {
        throw new SpaceFortuneError(message);
    }

    public static void info(String message)
    {
        Logger.log(Logger.generalChannel, message);
    }

    /**
     * Always ends by throwing; String.valueOf turns a null message into the text "null" for Log.e.
     */
    public static void reportException(Exception e)
    {
        e.printStackTrace();
        if (SpaceFortuneApplication.isDebugBuild())
        {
            Crashlytics.logException(e);
        }
        Log.e("Exception", String.valueOf(e.getMessage()));
        Logger.fail("Unexpected exception - see log for underlying exception");
    }

    public static void log(LogChannel channel,
                           String message)
    {
        if (channel.enabled)
        {
            Log.i(channel.name, message);
        }
    }
}
