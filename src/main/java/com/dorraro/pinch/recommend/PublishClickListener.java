/*
 * Turns a click on a view into a call to RecommendListAdapter.publishClick, passing the bean that
 * was captured when the listener was built; instances come only from the static create factory.
 */
package com.dorraro.pinch.recommend;

import android.view.View;

import com.dorraro.pinch.discovery.PersonDiscoveryBean;

final class PublishClickListener implements View.OnClickListener {
    private final RecommendListAdapter adapter;
    private final PersonDiscoveryBean bean;

    private PublishClickListener(RecommendListAdapter adapter, PersonDiscoveryBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(RecommendListAdapter adapter, PersonDiscoveryBean bean) {
        return new PublishClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
        adapter.publishClick(bean, view);
    }

}
