package com.dorraro.pinch.util;

import com.dorraro.pinch.base.BaseJsonBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the JSON "result" of an HTTP reply into the protobuf messages the IM layer uses too
 * (room_info -> MsgRoomInfo, room_media_info -> MsgRoomMediaInfo). The keys are the proto field
 * names; unknown keys are skipped. The prototypes passed in only choose the message type.
 */
public class Json2Proto {

    /**
     * Two messages of one reply kept together (a room and its media); list rows that are no room
     * (banner, game, label) carry their data in type and _objData instead; a room row's type is
     * "room".
     */
    public static class PbContainer2<A, B> implements Serializable {
        public A item1;
        public B item2;
        /**
         * Every container built here is a room row; other rows set type and _objData themselves.
         */
        public String type = "room";
        public Object _objData;
    }

    private static final Gson GSON = new Gson();

    /** The whole result as one message. */
    public static <M extends Message> M webRes2Bean(BaseJsonBean res, M prototype) {
        // The result is turned back into a JSON tree so JsonFormat can read it as text.
        return toProto(GSON.toJsonTree(res.getResult()), prototype);
    }

    /** result[key1] and result[key2] as the two messages of a container. */
    public static <A extends Message, B extends Message> PbContainer2<A, B> webRes2Bean(BaseJsonBean res, A p1, String key1, B p2, String key2) {
        // Throws IllegalStateException when the result is not a JSON object.
        return toContainer(GSON.toJsonTree(res.getResult()).getAsJsonObject(), p1, key1, p2, key2);
    }

    /** result[listKey] is an array of objects, each holding key1 and key2. */
    public static <A extends Message, B extends Message> List<PbContainer2<A, B>> webRes2List(BaseJsonBean res, String listKey, A p1, String key1, B p2, String key2) {
        return toList(GSON.toJsonTree(res.getResult()).getAsJsonObject().get(listKey), p1, key1, p2, key2);
    }

    /** The result itself is the array. */
    public static <A extends Message, B extends Message> List<PbContainer2<A, B>> webRes2List(BaseJsonBean res, A p1, String key1, B p2, String key2) {
        return toList(GSON.toJsonTree(res.getResult()), p1, key1, p2, key2);
    }

    private static <A extends Message, B extends Message> List<PbContainer2<A, B>> toList(JsonElement array, A p1, String key1, B p2, String key2) {
        List<PbContainer2<A, B>> list = new ArrayList<>();
        // A missing or non-array value gives an empty list, not an error.
        if (array == null || !array.isJsonArray()) {
            return list;
        }
        for (JsonElement item : (JsonArray) array) {
            // Each element must be a JSON object; any other element throws.
            list.add(toContainer(item.getAsJsonObject(), p1, key1, p2, key2));
        }
        return list;
    }

    private static <A extends Message, B extends Message> PbContainer2<A, B> toContainer(JsonObject obj, A p1, String key1, B p2, String key2) {
        PbContainer2<A, B> container = new PbContainer2<>();
        // A missing key gives the default (empty) message, never null.
        container.item1 = toProto(obj.get(key1), p1);
        container.item2 = toProto(obj.get(key2), p2);
        return container;
    }

    @SuppressWarnings("unchecked")
    private static <M extends Message> M toProto(JsonElement json, M prototype) {
        Message.Builder builder = prototype.newBuilderForType();
        if (json != null && json.isJsonObject()) {
            try {
                // Unknown keys are skipped so added server fields do not break parsing; a
                // malformed value is rethrown unchecked.
                JsonFormat.parser().ignoringUnknownFields().merge(json.toString(), builder);
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // The builder comes from the prototype's own type, so the cast always holds.
        return (M) builder.build();
    }
}
