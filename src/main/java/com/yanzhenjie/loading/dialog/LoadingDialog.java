/*
 * A dialog with a loading layout that neither the back key nor an outside touch can dismiss. The
 * constructor looks up the views only after setContentView, because findViewById needs the layout
 * in place.
 */
package com.yanzhenjie.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.loading.R;

/**
 * <p>Customize a loading style dialog.</p>
 */
public class LoadingDialog extends Dialog {

    private LoadingView    loadingView;
    private TextView       messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialog_Loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loading_wait_dialog);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        messageView = (TextView) findViewById(R.id.loading_tv_message);
    }
}
