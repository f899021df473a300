/*
 * Binds each NotyItem into one notification row: comment text, relative time, avatar and content
 * images, and a line that depends on the type. Tapping the row opens the detail screen for the
 * item's tid, and tapping the avatar opens the user's web profile page.
 */
package com.dorraro.pinch.notificaition;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorraro.pinch.R;
import com.dorraro.pinch.discovery.PersonDiscoveryDetailActivity;
import com.dorraro.pinch.image.ImageLoader;
import com.dorraro.pinch.notificaition.dao.NotyItem;
import com.dorraro.pinch.util.DateUtils;
import com.dorraro.pinch.util.H5UrlManager;
import com.dorraro.pinch.web.WebActivity;

import java.util.Date;

public class NotificationListAdapter extends BaseQuickAdapter {
  public NotificationListAdapter(int layoutResId) {
    super(layoutResId);
  }

  protected void bindNotification(BaseViewHolder holder, final NotyItem item) {
    ImageView avatar = holder.getView(R.id.avatar);
    ImageView content = holder.getView(R.id.iv_content);
    holder.setText(R.id.tv_comment, item.getComment());
    // notyTime is in seconds, and multiplying by 1000L in long arithmetic gives the milliseconds
    // Date expects; 90 becomes 90000.
    holder.setText(R.id.tv_time, DateUtils.toToday(new Date(item.getNotyTime() * 1000L)));
    ImageLoader.loadImageWithPlaceholder(avatar,
            item.getUserIcon(),
            R.drawable.shape_image_error);
    ImageLoader.loadImageWithPlaceholder(content,
            item.getTweetImage(),
            R.drawable.shape_image_error);

    // Type 1 reads as a comment on the user's post and type 3 as a reply; only these two types set
    // this line.
    if (item.getNotyType() == 1) {
      holder.setText(R.id.tv_noty_content, item.getNick() + " 评论了你的动态");
    } else if (item.getNotyType() == 3) {
      holder.setText(R.id.tv_noty_content, item.getNick() + " 回复了你");
    }

    holder.getView(R.id.vg_root).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both handled types open the same detail screen for tid; other types do nothing on tap.
        if (item.getNotyType() == 1) {
          PersonDiscoveryDetailActivity.start(mContext, item.getTid());
        } else if (item.getNotyType() == 3) {
          PersonDiscoveryDetailActivity.start(mContext, item.getTid());
        }
      }
    });

    avatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The profile URL is the H5 user-info base with the uid appended directly.
        StringBuilder url = new StringBuilder(H5UrlManager.USERINFO_H5_URL).append(item.getUid());

        WebActivity.startAction(mContext, mContext.getResources().
                getString(R.string.user_central), url.toString());

      }
    });
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindNotification(helper, (NotyItem) item);
  }
}
