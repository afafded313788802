package com.cocos.game.utils;

import android.content.Context;

import org.json.JSONObject;

/**
 * Hands the app's options to the game's scripts, which call getCocosOptions through the engine's
 * Java bridge.
 */
public class CocosCallUtils {
    private static Context context;
    /**
     * Starts empty, so the scripts get "{}" before any options are set.
     */
    private static JSONObject cocosOptions = new JSONObject();

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * options must not be null, since getCocosOptions calls toString on it.
     */
    public static void setCocosOptions(JSONObject options) {
        cocosOptions = options;
    }

    /**
     * Called from the game's scripts: the options as a JSON string.
     */
    public static String getCocosOptions() {
        return cocosOptions.toString();
    }
}
