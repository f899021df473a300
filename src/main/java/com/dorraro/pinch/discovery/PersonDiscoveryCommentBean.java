/*
 * List-row form of one comment. It carries its parent tweet, the author's display data and reply
 * details, and reports the row type given at construction through getItemType.
 */
package com.dorraro.pinch.discovery;

import com.dorraro.pinch.recommend.RecommendItemEntity;

public class PersonDiscoveryCommentBean extends RecommendItemEntity {
    int itemType;
    public PersonDiscoveryBean discovery;
    public long uid;
    public String content = "";
    public String audioUrl = "";
    public int audioLength;
    public String nickname = "";
    public String avatarUrl = "";
    /**
     * Held as a String, unlike the int time fields in DiscoveryModel.
     */
    public String time = "";
    public int commentId;
    public long parentId;
    public String replyNick;
    public PersonDiscoveryCommentBean(int i) {
        this.itemType = i;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
