package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: a message field with its "has" flag.
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class PBField<T> {
    protected boolean hasFlag;

    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }

    /**
     * Writes the field under the given field number when it is set.
     */
    abstract void writeTo(CodedOutputStream out, int number) throws IOException;

    abstract void copyFrom(PBField<T> other);
}
