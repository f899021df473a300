package com.tencent.qcloud.netcore.mobilepb;
// Stand-in for the Tencent IM SDK's micro protobuf runtime: an immutable byte string.
import java.nio.charset.Charset;

public final class ByteStringMicro {
    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] bytes) {
        return new ByteStringMicro(bytes.clone());
    }

    public static ByteStringMicro copyFromUtf8(String text) {
        return new ByteStringMicro(text.getBytes(Charset.forName("UTF-8")));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
