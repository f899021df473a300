/*
 * Callbacks through which a feed screen receives loaded posts or an error message.
 */
package com.dorraro.pinch.recommend;

import com.dorraro.pinch.discovery.PersonDiscoveryBean;

import java.util.List;

public interface RecommendView {
    void showError(String msg);

    void showTweets(List<PersonDiscoveryBean> discoveryList);
}
