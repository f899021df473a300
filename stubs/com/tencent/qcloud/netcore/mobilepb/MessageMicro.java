package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: a message whose public fields are numbered in declaration order.
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MessageMicro<T extends MessageMicro<T>> extends PBField<T> {

    /**
     * Numbers come from position here: the n-th public PBField member is written as field n,
     * whereas the IM SDK's generated messages carry their own explicit field tags.
     */
    private List<PBField> fields() {
        List<PBField> fields = new ArrayList<>();
        try {
            for (Field f : getClass().getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && PBField.class.isAssignableFrom(f.getType())) {
                    fields.add((PBField) f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    /**
     * Copies the fields of the given message into this one and marks it set.
     */
    public void set(T value) {
        copyFrom(value);
        hasFlag = true;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            List<PBField> fields = fields();
            for (int i = 0; i < fields.size(); i++) {
                fields.get(i).writeTo(out, i + 1);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    void writeTo(CodedOutputStream out, int number) throws IOException {
        if (hasFlag) {
            out.writeByteArray(number, toByteArray());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    void copyFrom(PBField<T> other) {
        List<PBField> mine = fields();
        List<PBField> theirs = ((MessageMicro<T>) other).fields();
        for (int i = 0; i < mine.size(); i++) {
            mine.get(i).copyFrom(theirs.get(i));
        }
        hasFlag = other.hasFlag;
    }
}
