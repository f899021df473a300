package com.yanzhenjie.loading.a;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.loading.R;

/**
 * <p>Customize a loading style dialog.</p>
 */
public class a extends Dialog {

    private LoadingView    a_4;
    private TextView       b_3;

    /**
     * Cancel and outside-touch are both disabled, so the dialog only closes when code dismisses
     * it.
     */
    public a(Context context) {
        super(context, R.style.loadingDialog_Loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loading_wait_dialog);
        // Both views come from the inflated layout, so setContentView must run before these
        // lookups.
        a_4 = (LoadingView) findViewById(R.id.loading_view);
        b_3 = (TextView) findViewById(R.id.loading_tv_message);
    }
}
