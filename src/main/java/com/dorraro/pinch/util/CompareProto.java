/*
 * Compares two protobuf messages of the same class and lists the fields whose values differ,
 * logging each comparison.
 */
package com.dorraro.pinch.util;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

import java.util.ArrayList;
import java.util.List;

public class CompareProto {
    public final static String TAG = "CompareProto";
    /**
     * 返回两个消息之间变化的属性 list
     */
    public static <T extends GeneratedMessageV3> List<Descriptors.FieldDescriptor> diff(T old, T news) {


        List<Descriptors.FieldDescriptor> list = new ArrayList<Descriptors.FieldDescriptor>();
        // A null message or mismatched classes gives an empty list, not an error.
        if (old == null || news == null) {
            return list;
        }

        if (old.getClass() != news.getClass()) {
            return list;
        }


        // getAllFields holds only set fields. Fields set in old are compared here even when news
        // leaves them unset, fields set only in news are added by the next loop, and so each field
        // is listed once.
        for (Descriptors.FieldDescriptor field : old.getAllFields().keySet()) {
            if (!old.getField(field).equals(news.getField(field))) {
                list.add(field);
            }
            LogUtils.d(old.getField(field)+"/"+ news.getField(field)+" == > "+ old.getField(field).equals(news.getField(field)));
        }

        for (Descriptors.FieldDescriptor field : news.getAllFields().keySet()) {
            if (!old.getAllFields().containsKey(field)) {
                list.add(field);
            }
        }

        return list;
    }

}
