package com.tencent.imsdk.protocol;
// Stand-in for the Tencent IM SDK's generated protocol "common": the command error code message.
import com.tencent.qcloud.netcore.mobilepb.MessageMicro;
import com.tencent.qcloud.netcore.mobilepb.PBBytesField;
import com.tencent.qcloud.netcore.mobilepb.PBUInt32Field;

public final class common {
    public static final class CmdErrorCode extends MessageMicro<CmdErrorCode> {
        public final PBUInt32Field uint32_code = new PBUInt32Field();
        public final PBBytesField bytes_err_msg = new PBBytesField();
    }
}
