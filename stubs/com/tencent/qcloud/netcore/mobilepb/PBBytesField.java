package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: a bytes field.
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class PBBytesField extends PBField<ByteStringMicro> {
    private ByteStringMicro value = ByteStringMicro.EMPTY;

    public void set(ByteStringMicro value) {
        this.value = value;
        hasFlag = true;
    }

    @Override
    void writeTo(CodedOutputStream out, int number) throws IOException {
        if (hasFlag) {
            out.writeByteArray(number, value.toByteArray());
        }
    }

    @Override
    void copyFrom(PBField<ByteStringMicro> other) {
        value = ((PBBytesField) other).value;
        hasFlag = other.hasFlag;
    }
}
