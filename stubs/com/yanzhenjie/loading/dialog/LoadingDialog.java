// Stand-in for com.yanzhenjie.loading.dialog.LoadingDialog (yanzhenjie loading 1.0.2, not served).
package com.yanzhenjie.loading.dialog;

import android.content.Context;

/** The library's dialog, which the app's tree holds under its obfuscated name (com/yanzhenjie/loading/a/a.java). */
public class LoadingDialog extends com.yanzhenjie.loading.a.a {

    public LoadingDialog(Context context) {
        super(context);
    }
}
