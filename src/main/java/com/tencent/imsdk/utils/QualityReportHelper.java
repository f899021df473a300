/*
 * Builds quality-report event items and batches them for upload. A helper records its start time
 * when constructed. init stores a result code and description. report stamps the end time and
 * hands an item carrying the event id, elapsed milliseconds and error code to the ReportWorker
 * held by IMContext. reportDeviceID sends event 23 with MD5 hex digests of the Android ID, the
 * device ID and the wlan0 hardware address. ReportWorker gathers items into a list, moves the list
 * into a blocking queue when it passes 20 items or when its timer fires, and its thread sends each
 * queued batch as one request once a user is online.
 */
package com.tencent.imsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.core.IMContext;
import com.tencent.imsdk.core.IMFunc;
import com.tencent.imsdk.core.IMUser;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.net.NetworkHelper;
import com.tencent.imsdk.protocol.common;
import com.tencent.imsdk.protocol.im_quality_report;
import com.tencent.qcloud.netcore.mobilepb.ByteStringMicro;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class QualityReportHelper {
    private static final String TAG = QualityReportHelper.class.getSimpleName();

    /**
     * The only constructor always overwrites this default with its argument.
     */
    private int eventId = 99;
    private int code = 0;
    private String descr = "";
    /**
     * Set once at construction; report subtracts it from endTime, so the reported delay always
     * counts from construction, even if report is called more than once.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    public QualityReportHelper(int eventId) {
        this.eventId = eventId;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * code is always replaced, but a null or empty descr leaves the previous description in place.
     */
    public void init(int code, String descr) {
        this.code = code;
        if (!TextUtils.isEmpty(descr)) {
            this.descr = descr;
        }
    }

    /**
     * Returns the hex MD5 of the Android ID, or "" when there is no context or any step throws. A
     * null ID fails at getBytes and is caught, so it also yields "".
     */
    private String getAndroidId() {
        Context context = IMContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(androidID.getBytes());
            String md5 = IMFunc.byte2hexInternal(md.digest());
            if (!TextUtils.isEmpty(md5)) {
                return md5;
            }
        } catch (Throwable e) {
            QLog.e(TAG, "get android id failed: " + QLog.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Hashes only when READ_PHONE_STATE is granted; without it the method returns "" and logs
     * nothing. A null device ID throws at getBytes, is caught and logged, and yields "".
     */
    private String getIMEI() {
        Context context = IMContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String deviceId = "";
                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(deviceId.getBytes());
                String md5 = IMFunc.byte2hexInternal(md.digest());
                if (!TextUtils.isEmpty(md5)) {
                    return md5;
                }
            }
        } catch (Throwable e) {
            QLog.e(TAG, "get imei failed: " + QLog.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Reads the hardware address of the interface named wlan0; when that interface is absent, or
     * hashing throws, the result is "".
     */
    private String getMacAddress() {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (networkInterface != null) {
                byte[] macBytes = networkInterface.getHardwareAddress();
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(macBytes);
                String md5 = IMFunc.byte2hexInternal(md.digest());
                if (!TextUtils.isEmpty(md5)) {
                    return md5;
                }
            }
        } catch (Throwable e) {
            QLog.e(TAG, "get mac address failed: " + QLog.getStackTraceString(e));
        }
        return "";
    }

    public void report() {
        try {
            endTime = System.currentTimeMillis();

            im_quality_report.EvtItem evtItem = new im_quality_report.EvtItem();

            // The unique key is the current millisecond time followed by IMFunc.random32(), sent
            // as the bytes of that text.
            StringBuilder uiqKey = new StringBuilder();
            uiqKey.append(System.currentTimeMillis()).append(IMFunc.random32());
            evtItem.bytes_uniq_key.set(ByteStringMicro.copyFrom(uiqKey.toString().getBytes()));
            evtItem.uint32_event_id.set(eventId);
            // Report time is server time narrowed to int.
            evtItem.uint32_report_time.set((int) IMFunc.getServerTime());
            // Elapsed time since construction, narrowed to int; for example, construction at 1000
            // ms and report at 1350 ms gives 350.
            evtItem.uint32_delay_ms.set((int) (endTime - startTime));
            // The nested error-code message is marked present and given a fresh instance before
            // its fields are written.
            evtItem.msg_cmd_error_code.setHasFlag(true);
            evtItem.msg_cmd_error_code.set(new common.CmdErrorCode());
            evtItem.msg_cmd_error_code.uint32_code.set(code);
            evtItem.msg_cmd_error_code.bytes_err_msg.set(ByteStringMicro.copyFromUtf8(descr));

            // Any failure, including a missing worker, is logged here and never reaches the
            // caller.
            IMContext.getInstance().getReportWorker().addItem(evtItem);
        } catch (Throwable e) {
            QLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    public void reportDeviceID() {
        try {
            im_quality_report.EvtItem evtItem = new im_quality_report.EvtItem();

            StringBuilder uiqKey = new StringBuilder();
            uiqKey.append(System.currentTimeMillis()).append(IMFunc.random32());
            evtItem.bytes_uniq_key.set(ByteStringMicro.copyFrom(uiqKey.toString().getBytes()));
            // Event id 23 is fixed, and no delay or error code is set for this item.
            evtItem.uint32_event_id.set(23);
            evtItem.uint32_report_time.set((int) IMFunc.getServerTime());
            evtItem.msg_device_id.setHasFlag(true);
            evtItem.msg_device_id.set(new im_quality_report.DeviceID());
            evtItem.msg_device_id.bytes_android_id.set(ByteStringMicro.copyFromUtf8(getAndroidId()));
            evtItem.msg_device_id.bytes_imei.set(ByteStringMicro.copyFromUtf8(getIMEI()));
            evtItem.msg_device_id.bytes_mac_md5.set(ByteStringMicro.copyFromUtf8(getMacAddress()));

            IMContext.getInstance().getReportWorker().addItem(evtItem);
        } catch (Throwable e) {
            QLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Holds two stages: items is the batch being filled, and buffers holds completed batches for
     * run to send.
     */
    public static class ReportWorker extends Thread {
        private static final String TAG = ReportWorker.class.getSimpleName();

        BlockingQueue<List<im_quality_report.EvtItem>> buffers;
        List<im_quality_report.EvtItem> items;

        public ReportWorker() {
            super("QualityReportWorker");
            buffers = new LinkedBlockingQueue<>();
            items = new LinkedList<>();
        }

        public void addItem(final im_quality_report.EvtItem item) {
            if (item == null) {
                return;
            }

            // Both addItem and the timer task lock the static TAG object, so swapping items is
            // never interleaved. The queue is unbounded, so put does not wait while the lock is
            // held.
            synchronized (TAG) {
                items.add(item);

                // The list is flushed on the 21st item, because the check is "greater than 20".
                if (items.size() > 20) {
                    try {
                        buffers.put(items);
                        // A new list replaces the one handed to the queue, so a queued batch is
                        // not appended to again.
                        items = new ArrayList<>();
                    } catch (InterruptedException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            // A daemon timer flushes any non-empty partial batch, first after 1 minute and then
            // every 30 minutes. It exists only once the thread is running, so items added before
            // start wait until then.
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (TAG) {
                        if (!items.isEmpty()) {
                            try {
                                buffers.put(items);
                                items = new ArrayList<>();
                            } catch (InterruptedException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }
            }, TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(30));

            // The loop never exits. While no user is online it checks again each minute, and it
            // does not take a batch until a user is found.
            while (true) {
                IMUser onlineUser = IMContext.getInstance().getAnyOnlineUser();
                if (onlineUser == null) {
                    try {
                        TimeUnit.MINUTES.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                try {
                    // Blocks until a full or timer-flushed batch is available.
                    List<im_quality_report.EvtItem> evtItems = buffers.take();
                    im_quality_report.ReqBody reqBody = new im_quality_report.ReqBody();
                    reqBody.main_version.set(ByteStringMicro.copyFromUtf8("LiteIM 1.3.0"));
                    reqBody.version.set(ByteStringMicro.copyFromUtf8("130"));
                    for (im_quality_report.EvtItem evtItem : evtItems) {
                        // Each item is serialized on its own and added as one entry of the
                        // repeated bytes field.
                        reqBody.rpt_msg_evt_item.add(ByteStringMicro.copyFrom(evtItem.toByteArray()));
                    }
                    // Sent through the SSO command imopenstat.report with no callback. If anything
                    // in the try throws, that batch is logged and the loop continues with the next
                    // one.
                    NetworkHelper.sendSSOMsg(onlineUser.getIdentifier(), "imopenstat.report", reqBody.toByteArray(), null);
                } catch (Throwable e) {
                    QLog.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }
}
