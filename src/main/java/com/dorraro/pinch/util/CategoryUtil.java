/*
 * Stores room categories as JSON: the full list under "SETTING_ROOM_CATEGORY" and its selectable
 * subset under "setting_selector_catrgory", both written by saveOrUpdateCatList through
 * parsingSelectorCategory. Readers parse the stored JSON on demand and cache the result in mList
 * and mSelectorList on the one shared instance. Every parse or save of the full list refills
 * categoryMap, which getCategoryName reads; before the first such load that lookup returns null.
 */
package com.dorraro.pinch.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.view.datepicker.Utils.TextUtil;
import com.dorraro.pinch.watching.chatroom.ChatRoomTitleBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CategoryUtil {

    Gson gson = new Gson();
    /**
     * Maps cate_type to name. Entries are added or overwritten but never removed, so a type
     * missing from a newer list stays mapped.
     */
    private HashMap<String, String> categoryMap;
    private List<ChatRoomTitleBean.ChatRoomTitle> mList;
    private List<ChatRoomTitleBean.ChatRoomTitle> mSelectorList;
    /**
     * Created eagerly at class load; the private constructor makes getInstance the only way to
     * reach it.
     */
    private static CategoryUtil instance = new CategoryUtil();

    private CategoryUtil() {
        categoryMap = new HashMap<>();
    }

    /**
     * Falls back to a fresh Gson when the field is null, without storing it.
     */
    private Gson getGson() {
        if (gson == null)
            return new Gson();
        return gson;
    }

    public static CategoryUtil getInstance() {
        return instance;
    }

    private void initCatMap(List<ChatRoomTitleBean.ChatRoomTitle> catList) {
        if (catList == null || catList.size() == 0)
            return;
        for (int i = 0; i < catList.size(); i++) {
            ChatRoomTitleBean.ChatRoomTitle item = catList.get(i);
            categoryMap.put(item.getCate_type(), item.getName());
        }

    }

    /**
     * Re-reads and re-parses storage on every call, replacing mList even when it is already
     * filled; returns null when nothing is stored.
     */
    public List<ChatRoomTitleBean.ChatRoomTitle> getCategoryList() {
        String json = Settings.getString("SETTING_ROOM_CATEGORY");
        if (!TextUtil.isEmpty(json)) {
            Type type = new TypeToken<List<ChatRoomTitleBean.ChatRoomTitle>>() {
            }.getType();
            mList = getGson().fromJson(json, type);
            initCatMap(mList);
            return mList;
        }
        return null;
    }

    public String getCategoryName(String cateType) {
        String name = categoryMap.get(cateType);
        return name;
    }

    public ChatRoomTitleBean.ChatRoomTitle getFirstTitle() {
        if (mList != null && mList.size() > 0) {
            return mList.get(0);
        }

        String json = Settings.getString("SETTING_ROOM_CATEGORY");
        if (!TextUtil.isEmpty(json)) {
            Type type = new TypeToken<List<ChatRoomTitleBean.ChatRoomTitle>>() {
            }.getType();
            mList = getGson().fromJson(json, type);
            initCatMap(mList);
            // A stored empty JSON array yields no first title.
            if (mList != null && mList.size() > 0) {
                return mList.get(0);
            }
        }
        return null;
    }


    /**
     * A non-empty cached list is returned before storage is read; unlike the full list, parsing
     * here does not touch categoryMap.
     */
    public List<ChatRoomTitleBean.ChatRoomTitle> getSelectorCategoryList() {
        if (mSelectorList != null && mSelectorList.size() > 0) {
            return mSelectorList;
        }

        String json = Settings.getString("setting_selector_catrgory");
        if (!TextUtil.isEmpty(json)) {
            Type type = new TypeToken<List<ChatRoomTitleBean.ChatRoomTitle>>() {
            }.getType();
            mSelectorList = getGson().fromJson(json, type);

            return mSelectorList;
        }
        return null;
    }

    public ChatRoomTitleBean.ChatRoomTitle getSelectorFirstTitle() {
        ChatRoomTitleBean.ChatRoomTitle ret = null;
        if (mSelectorList != null && mSelectorList.size() > 0) {
            ret = mSelectorList.get(0);
        } else {
            List<ChatRoomTitleBean.ChatRoomTitle> list = getSelectorCategoryList();
            if (list != null && list.size() > 0) {
                ret = list.get(0);
            }
        }
        return ret;
    }

    /**
     * Writes storage only; mSelectorList is left as is, and getSelectorCategoryList returns a
     * non-empty cached list before it reads storage.
     */
    public void parsingSelectorCategory(List<ChatRoomTitleBean.ChatRoomTitle> categoryList) {

        String json = gson.toJson(categoryList);
        // The full list is saved before filtering, because the loop below removes items from this
        // same list.
        Settings.save("SETTING_ROOM_CATEGORY", json);

        // Removal goes through the iterator to avoid a ConcurrentModificationException. The
        // caller's list is changed in place and ends up holding only selectable items.
        Iterator<ChatRoomTitleBean.ChatRoomTitle> iterator = categoryList.iterator();
        while (iterator.hasNext()) {
            ChatRoomTitleBean.ChatRoomTitle cat = iterator.next();
            if (!cat.isSelectable()) {
                iterator.remove();
            }
        }
        String str = gson.toJson(categoryList);
        Settings.save("setting_selector_catrgory", str);

    }

    public void saveOrUpdateCatList(List<ChatRoomTitleBean.ChatRoomTitle> catList) {
        // A null or empty list is ignored, leaving both stored lists and the caches unchanged.
        if (catList == null || catList.size() == 0) {
            return;
        }

        // mList keeps its own copy of the full list; parsingSelectorCategory filters catList.
        mList = new ArrayList<>(catList);
        initCatMap(mList);
        parsingSelectorCategory(catList);

    }


}
