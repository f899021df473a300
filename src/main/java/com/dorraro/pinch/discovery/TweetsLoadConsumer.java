/*
 * Success consumer for DiscoveryPresenter.loadTweets. It checks the response status, then takes
 * the tweets entry from the result map and parses it into DiscoveryModel objects using the
 * presenter's shared Gson. It then turns each model into a PersonDiscoveryBean with
 * toPersonDiscoveryBean and hands the whole page to callback.onLoaded.
 */
package com.dorraro.pinch.discovery;

import com.google.gson.reflect.TypeToken;
import com.dorraro.pinch.base.BaseJsonBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TweetsLoadConsumer implements Consumer {
    private final DiscoveryPresenter presenter;

    private TweetsLoadConsumer(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(DiscoveryPresenter presenter) {
        return new TweetsLoadConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseJsonBean baseJsonBean = (BaseJsonBean) o;
        // A nonzero status goes to the same onError path that LoadTweetsErrorConsumer uses for
        // transport failures.
        if (baseJsonBean.getStatus() != 0) {
            if (presenter.callback != null) {
                presenter.callback.onError();
            }
        } else {
            // The result must be a map that holds a "tweets" entry.
            Map<String, Object> result = (Map<String, Object>) baseJsonBean.getResult();
            Object objJson = result.get("tweets");
            // Serializing the tweets and parsing them again turns Gson's untyped structure into
            // typed models. The TypeToken keeps the List<DiscoveryModel> element type that erasure
            // would drop.
            String tweetsJson = presenter.gson.toJson(objJson);
            List<DiscoveryModel> tempJson = presenter.gson.fromJson(tweetsJson, new TypeToken<List<DiscoveryModel>>() {
            }.getType());
            List<PersonDiscoveryBean> pdbs = new ArrayList<>();
            // toPersonDiscoveryBean catches its own exceptions, so one malformed tweet yields a
            // partly filled bean rather than ending the loop; a page of 20 tweets gives 20 beans
            // in the same order.
            for (int i = 0; i < tempJson.size(); i++) {
                pdbs.add(
                        presenter.toPersonDiscoveryBean(tempJson.get(i))
                );
            }
            if (presenter.callback != null) {
                presenter.callback.onLoaded(pdbs);
            }
        }
    }
}
