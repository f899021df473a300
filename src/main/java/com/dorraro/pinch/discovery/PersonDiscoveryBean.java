/*
 * Flattened list-row form of one tweet for RecommendItemEntity-based lists. The row type given to
 * the constructor is returned by getItemType, so an adapter can pick a layout per row.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.recommend.RecommendItemEntity;

public class PersonDiscoveryBean extends RecommendItemEntity {
    public long uid;
    /**
     * nickname and avatarUrl start as empty strings. The other reference fields start as null.
     */
    public String nickname = "";
    public String avatarUrl = "";
    public int tid;
    public String content;
    public int itemType;
    public float distance;
    public String location;
    public int commentNum;
    public int likeNum;
    public String imageUrl;
    public int audioLength;
    public String audioUrl;
    public boolean liked;
    public int time;
    public String subjectName;
    public int subjectId;

    public PersonDiscoveryBean(int i) {
        this.itemType = i;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
