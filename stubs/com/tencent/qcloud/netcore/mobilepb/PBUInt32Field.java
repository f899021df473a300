package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: a uint32 field.
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBUInt32Field extends PBField<Integer> {
    private int value;

    public void set(int value) {
        this.value = value;
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStream out, int number) throws IOException {
        if (hasFlag) {
            out.writeUInt32(number, value);
        }
    }

    @Override
    void copyFrom(PBField<Integer> other) {
        value = ((PBUInt32Field) other).value;
        hasFlag = other.hasFlag;
    }
}
