package com.dorraro.pinch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorraro.pinch.app.PinchApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's stored settings: one SharedPreferences file, reached through the application so
 * callers need no context. Objects are kept as Base64 text of their Java serialization, so they
 * must be Serializable.
 */
public class Settings {
    /** Key of the stored room labels (List of ChatRoomTitleBean.ChatRoomTitle). */
    public static final String SETTING_LABEL = "setting_label";

    private static final String PREFS_NAME = "pinch_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        // PinchApplication.instance must be set before any of these calls.
        return prefs(PinchApplication.instance);
    }

    public static void save(String key, int value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        prefs().edit().putInt(key, value).apply();
    }

    public static void save(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        // A key stored with another type throws ClassCastException rather than returning the
        // default.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key) {
        // A missing string reads as "", not null; getObject returns null instead.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Stores the object's serialized form; a value that cannot be serialized is logged and not
     * stored.
     */
    public static void saveObject(Context context, String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP on both sides keeps the text on one line and decodes it back byte for byte.
            // The stored form is a snapshot, so later changes to the object are not saved.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtils.e("Settings", "saveObject " + key + ": " + e);
        }
    }

    /**
     * Returns null when nothing is stored under the key or the stored form cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) return null;
        try {
            // A class changed since the value was stored, in a way that breaks serialization,
            // reads back as null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("Settings", "getObject " + key + ": " + e);
            return null;
        }
    }
}
