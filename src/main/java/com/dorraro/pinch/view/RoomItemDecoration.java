/*
 * Reserves a fixed-height band above the items at adapter positions 0 and 1 and paints a light
 * strip with a centred grey heading in it. getItemOffsets inserts the gap for those positions, and
 * onDraw later fills that same gap for whichever of them are currently attached. Both use mTopGap,
 * so the reserved space and the painted band have the same height.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorraro.pinch.R;
import com.dorraro.pinch.util.DisplayUtil;

public class RoomItemDecoration extends RecyclerView.ItemDecoration {

  private final Paint mBgPaint;
  private final Paint mTextPaint;
  private final Paint.FontMetrics mFontMetrics;
  private final int mTopGap;
  private String topText;
  private String twoText;
  private Context mContext;


  public RoomItemDecoration(Context context) {
    mContext = context;

    topText = context.getResources().getString(R.string.my_room);
    twoText = context.getResources().getString(R.string.other_curr_watching);

    mBgPaint = new Paint();
    mBgPaint.setColor(Color.parseColor("#F9F9F9"));
    mBgPaint.setAntiAlias(true);

    mTextPaint = new Paint();
    mTextPaint.setTypeface(Typeface.DEFAULT);
    mTextPaint.setAntiAlias(true);
    mTextPaint.setTextSize(DisplayUtil.dp2px(context, 14));
    mTextPaint.setColor(Color.parseColor("#999999"));
    mFontMetrics = new Paint.FontMetrics();
    // Font metrics are read once, after the text size is set, so the baseline maths relies on this
    // size.
    mTextPaint.getFontMetrics(mFontMetrics);
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTopGap = context.getResources().getDimensionPixelOffset(R.dimen.value_35dp);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int pos = parent.getChildAdapterPosition(view);
    //分组的第一个位置留出空间绘制标题
    if (pos == 0 || pos == 1) {
      outRect.top = mTopGap;
    } else {
      outRect.top = 0;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int itemCount = parent.getChildCount();
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    for (int i = 0; i < itemCount; i++) {
      View view = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(view);
      //绘制每个分组的标题
      if (position == 0 || position == 1) {
        int recLeft = 0;
        int recRight = right;
        // The child's top already sits below the inset from getItemOffsets, so this rectangle
        // covers exactly that inset.
        int recTop = view.getTop() - mTopGap;
        int recBottom = view.getTop();

        c.drawRect(recLeft, recTop, recRight, recBottom, mBgPaint);

        // With recTop 100, recBottom 135, ascent -13 and descent 3, |ascent+descent|/2 is 5, so
        // baseLine = 135 - (35 - 5) = 105.
        float baseLine = recBottom - (recBottom - recTop - Math.abs(mFontMetrics.descent + mFontMetrics.ascent) / 2);

        String text = position == 0 ? topText : twoText;
        float x = (right - left) / 2;
        // Continuing the example, 35/2 is 17 in integer division, so y = 122 and the text is
        // centred vertically in the band.
        float y = (recBottom - recTop) / 2 + baseLine;
        c.drawText(text, x, y, mTextPaint);
      }

    }
  }
}
