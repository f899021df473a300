package com.faceunity;
// Stand-in for FaceUnity's FUManager (glue over the native Nama beauty engine): records the chosen sticker, filter and beauty levels.
import android.content.Context;

public class FUManager {

    /**
     * True while a sticker item is being created; items are ready at once here, so it stays false.
     */
    public static boolean creatingItem;

    private static FUManager instance;
    private static int currentItem;
    private static int currentFilter;
    private static int beautyFaceLevel;
    private static float cheekThinning;
    private static float eyeEnlarging;

    private boolean itemsLoaded;

    private FUManager() {
    }

    public static synchronized FUManager getInstance(Context context) {
        if (instance == null) {
            instance = new FUManager();
        }
        return instance;
    }

    public static void setCurrentItemByPosition(int position) {
        currentItem = position;
    }

    public static void setCurrentFilterByPosition(int position) {
        currentFilter = position;
    }

    public static void setBeautyFaceLevel(int level) {
        beautyFaceLevel = level;
    }

    public static void setCheekThinning(int progress, int max) {
        cheekThinning = (float) progress / max;
    }

    public static void setEyeEnlarging(int progress, int max) {
        eyeEnlarging = (float) progress / max;
    }

    public void loadItems() {
        itemsLoaded = true;
    }

    public void destroyItems() {
        itemsLoaded = false;
    }
}
