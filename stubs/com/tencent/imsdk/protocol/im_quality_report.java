package com.tencent.imsdk.protocol;
// Stand-in for the Tencent IM SDK's generated protocol "im_quality_report": the quality report messages.
import com.tencent.qcloud.netcore.mobilepb.ByteStringMicro;
import com.tencent.qcloud.netcore.mobilepb.MessageMicro;
import com.tencent.qcloud.netcore.mobilepb.PBBytesField;
import com.tencent.qcloud.netcore.mobilepb.PBRepeatField;
import com.tencent.qcloud.netcore.mobilepb.PBUInt32Field;

public final class im_quality_report {

    public static final class DeviceID extends MessageMicro<DeviceID> {
        public final PBBytesField bytes_android_id = new PBBytesField();
        public final PBBytesField bytes_imei = new PBBytesField();
        public final PBBytesField bytes_mac_md5 = new PBBytesField();
    }

    public static final class EvtItem extends MessageMicro<EvtItem> {
        public final PBBytesField bytes_uniq_key = new PBBytesField();
        public final PBUInt32Field uint32_event_id = new PBUInt32Field();
        public final PBUInt32Field uint32_report_time = new PBUInt32Field();
        public final PBUInt32Field uint32_delay_ms = new PBUInt32Field();
        public final common.CmdErrorCode msg_cmd_error_code = new common.CmdErrorCode();
        public final DeviceID msg_device_id = new DeviceID();
    }

    /**
     * Here main_version and the rest are numbered by their position among declared fields, not by
     * explicit tags as in the IM SDK's generated ReqBody.
     */
    public static final class ReqBody extends MessageMicro<ReqBody> {
        public final PBBytesField main_version = new PBBytesField();
        public final PBBytesField version = new PBBytesField();
        public final PBRepeatField<ByteStringMicro> rpt_msg_evt_item = new PBRepeatField<>();
    }
}
