package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: a repeated bytes field.
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PBRepeatField<T> extends PBField<List<T>> {
    private final List<T> values = new ArrayList<>();

    public void add(T value) {
        values.add(value);
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStream out, int number) throws IOException {
        for (T value : values) {
            // This stub writes only ByteStringMicro elements; any other type fails this cast.
            out.writeByteArray(number, ((ByteStringMicro) value).toByteArray());
        }
    }

    @Override
    void copyFrom(PBField<List<T>> other) {
        values.clear();
        values.addAll(((PBRepeatField<T>) other).values);
        hasFlag = other.hasFlag;
    }
}
