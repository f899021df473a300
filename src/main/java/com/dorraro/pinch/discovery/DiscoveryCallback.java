/*
 * Receiver of tweet-list results: onLoaded gets one page of beans, onError any failure.
 */
package com.dorraro.pinch.discovery;

import java.util.List;

public interface DiscoveryCallback {
    void onLoaded(List<PersonDiscoveryBean> pdbs);
    void onError();
}
