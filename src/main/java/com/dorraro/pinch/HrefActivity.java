/*
 * Handles a launch by URI with no content view: it reads the host and query from the intent data,
 * logs the host and URI, and switches on the host. It then finishes in every case.
 */
package com.dorraro.pinch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.util.L;

public class HrefActivity extends BaseActivity {
    private String type;
    private Uri data;
    private String query;

    @Override
    protected void setContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getData();
            if (data != null) {
                type = data.getHost();
                query = data.getQuery();
            }
        }
        L.e("debug_HrefActivity", "55 ,initView: mType = " + type + "  mData  " + data);
        // A switch on a null String throws NullPointerException, and type stays null when the
        // intent or its data is missing.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "zhima":

                    break;
                default:
            }
        }
        finish();
    }
}
