/*
 * Builds a labeled switch row by inflating layout_switchbuttonlayout, then styles the label,
 * switch size and divider from SwitchLayout attributes. Switch changes go to an optional
 * OnSwitchCheckChangListener, with this layout passed as the source. Padding given to this view is
 * moved onto the inflated children.
 */
package com.dorraro.pinch.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.dorraro.pinch.R;

public class SwitchButtonLayout extends FrameLayout {
    private Context mContext;
    private SwitchButton switchBtn;
    private TextView tv_left;
    private TextView tv_line;
    private SwitchButtonLayout.OnSwitchCheckChangListener mListener;

    public SwitchButtonLayout( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public SwitchButtonLayout( Context context ) {
        this(context, (AttributeSet) null);
    }

    public SwitchButtonLayout( final Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = View.inflate(context, R.layout.layout_switchbuttonlayout, null);
        this.addView(view);
        this.tv_left = (TextView) view.findViewById(R.id.switchlayout_left_tv);
        this.switchBtn = (SwitchButton) view.findViewById(R.id.switchlayout_switchview);
        FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.switchlayout_fl_content);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.switchlayout_ll);
        this.tv_line = (TextView) view.findViewById(R.id.switchlayout_tv_line);
        this.getAttribute(attrs);
        // Left padding goes to the inner LinearLayout and top, right and bottom padding to the
        // content frame. This view's own padding is then cleared so it is not applied twice.
        fl_content.setPadding(0, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        ll.setPadding(this.getPaddingLeft(), 0, 0, 0);
        this.setPadding(0, 0, 0, 0);
        // The listener field is read when the change happens, so a listener set after construction
        // still gets events; with none set the change is dropped.
        this.switchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( SwitchButton view, boolean isChecked ) {
                if( SwitchButtonLayout.this.mListener != null ) {
                    SwitchButtonLayout.this.mListener.onCheckChanged(SwitchButtonLayout.this, isChecked);
                }

            }
        });
    }

    public boolean isChecked() {
        return this.switchBtn.isChecked();
    }

    public void setLeftText( String text ) {
        this.tv_left.setText(text);
    }

    public void setLeftTextSize( int sp ) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the number is applied as dp.
        this.tv_left.setTextSize(1, (float) sp);
    }

    public void setOnSwitchCheckChangListener( SwitchButtonLayout.OnSwitchCheckChangListener listener ) {
        this.mListener = listener;
    }

    public void toggleSwitch() {
        this.switchBtn.toggle();
    }

    /**
     * Attributes are read by index in SwitchLayout styleable order. Unset values keep sentinels
     * (-1, -1.0F, null or empty text) and are applied only after the array is recycled.
     */
    private void getAttribute( AttributeSet attrs ) {
        TypedArray mTypedArray = this.mContext.obtainStyledAttributes(attrs, R.styleable.SwitchLayout);
        String text = "";
        int textcolor = -1;
        ColorStateList textcolorlist = null;
        float textsize = -1.0F;
        int switchMinW = -1;
        int switchMinH = -1;
        boolean checked = false;
        if( mTypedArray.hasValue(0) ) {
            text = mTypedArray.getString(0);
        }

        if( mTypedArray.hasValue(1) ) {
            textcolor = mTypedArray.getColor(1, -1);
            textcolorlist = mTypedArray.getColorStateList(1);
        }

        if( mTypedArray.hasValue(2) ) {
            textsize = mTypedArray.getDimension(2, this.dp2px(16.0F));
        }

        if( mTypedArray.hasValue(3) ) {
            switchMinW = mTypedArray.getDimensionPixelSize(3, (int) this.dp2px(51.0F));
        }

        if( mTypedArray.hasValue(4) ) {
            switchMinH = mTypedArray.getDimensionPixelSize(4, (int) this.dp2px(31.0F));
        }

        if( mTypedArray.hasValue(5) ) {
            checked = mTypedArray.getBoolean(5, false);
        }

        // Applied whether or not the attribute is present, so the switch starts unchecked by
        // default.
        this.switchBtn.setChecked(checked);
        if( mTypedArray.hasValue(6) ) {
            boolean isShowLine = mTypedArray.getBoolean(12, true);
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.tv_line.setVisibility(isShowLine ? 0 : 8);
        }

        mTypedArray.recycle();
        if( !TextUtils.isEmpty(text) ) {
            this.tv_left.setText(text);
        }

        if( textcolor != -1 ) {
            this.tv_left.setTextColor(textcolor);
        }

        // Set after the single color, so when attribute 1 yields a color list, the list's
        // state-dependent colors take effect.
        if( textcolorlist != null ) {
            this.tv_left.setTextColor(textcolorlist);
        }

        // getDimension returned pixels, so the size is converted back to dp for unit 1. At density
        // 2, 32px becomes 32 / 2 - 0.5 = 15.5dp.
        if( (double) textsize != (double) -1.0F ) {
            this.tv_left.setTextSize(1, this.px2dp(textsize));
        }
        // The label starts selected; setLeftTextSelected changes this later, together with the
        // switch's enabled state.
        this.tv_left.setSelected(true);
        // The switch's layout params must be FrameLayout.LayoutParams, so its parent in the
        // inflated layout must be a FrameLayout.
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) this.switchBtn.getLayoutParams();
        if( switchMinW != -1 ) {
            mLayoutParams.width = switchMinW;
        }

        if( switchMinH != -1 ) {
            mLayoutParams.height = switchMinH;
        }

        this.switchBtn.setLayoutParams(mLayoutParams);
    }

    /**
     * The added 0.5 makes a later int cast round to the nearest value; at density 1.5, 51dp gives
     * 76.5 + 0.5 = 77.
     */
    private float dp2px( float dpVal ) {
        return this.mContext.getResources().getDisplayMetrics().density * dpVal + 0.5F;
    }

    private float px2dp( float pxVal ) {
        float scale = this.mContext.getResources().getDisplayMetrics().density;
        return pxVal / scale - 0.5F;
    }

    /**
     * One flag drives both states, so an unselected label always comes with a disabled switch.
     */
    public void setLeftTextSelected( boolean tag ) {
        tv_left.setSelected(tag);
        switchBtn.setEnabled(tag);
    }

    public interface OnSwitchCheckChangListener {
        void onCheckChanged( SwitchButtonLayout view, boolean isChecked );
    }
}
