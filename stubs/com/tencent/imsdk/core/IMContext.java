package com.tencent.imsdk.core;
// Stand-in for the Tencent IM SDK's IMContext: the SDK is never initialised here, so there is no context and no online user; it runs the quality report worker.
import android.content.Context;

import com.tencent.imsdk.utils.QualityReportHelper;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();

    private QualityReportHelper.ReportWorker reportWorker;

    public static IMContext getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK is never initialised here, so there is no context.
     */
    public Context getContext() {
        return null;
    }

    public synchronized QualityReportHelper.ReportWorker getReportWorker() {
        if (reportWorker == null) {
            reportWorker = new QualityReportHelper.ReportWorker();
            reportWorker.setDaemon(true);
            reportWorker.start();
        }
        return reportWorker;
    }

    public IMUser getAnyOnlineUser() {
        return null;
    }
}
