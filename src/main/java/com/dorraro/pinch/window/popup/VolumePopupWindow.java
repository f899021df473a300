/*
 * Popup holding a vertical seek bar for volume that maps the caller's range onto the bar by an
 * integer scale of 100 / max. setMax and setProgress each rebuild the whole content view, and the
 * bar listener converts values back to the caller's range.
 */
package com.dorraro.pinch.window.popup;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.dorraro.pinch.R;
import com.dorraro.pinch.view.VerticalSeekbar;

public class VolumePopupWindow extends BasePopUpWindow
{
    private OnVolumeChangeListener listener;
    private int                    max;
    private int                    progress;
    private int                    scale;

    public VolumePopupWindow(Context context)
    {
        super(context);
        initView(context);
        // Setting the size after super replaces the wrap-content size applied by the base
        // constructor.
        setWidth(dp2px(context, 40));
        setHeight(dp2px(context, 140));
        setFocusable(true);
        setTouchable(true);
    }

    private void initView(Context context)
    {
        View view = View.inflate(context, R.layout.layout_pop_volume_controller, null);
        view.measure(0, 0);
        // yOffset equals the 140 dp popup height, so showAtAnchor puts the popup's bottom edge at
        // the anchor's top.
        yOffset = dp2px(context, 140);
        setContentView(view);

        VerticalSeekbar seekbar = (VerticalSeekbar) view.findViewById(R.id.seekbar);
        // Integer division: max 15 gives scale 6, max above 100 gives 0, which turns scaling off,
        // and max of 0 or less keeps the previous scale.
        if (max > 0)
        {
            scale = 100 / max;
        }

        int shownProgress = progress;
        if (scale > 0)
        {
            // Only the shown value is scaled; the stored progress stays in the caller's range, so
            // a later initView call from setMax scales it once.
            shownProgress = progress * scale;
        }
        seekbar.setProgress(shownProgress);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (listener != null)
                {
                    // Bar values are divided back down, truncating: with scale 6 a bar value of 65
                    // reports 10.
                    listener.onProgressChanged(seekBar, scale > 0 ? progress / scale : progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        // Each call inflates a new layout and seek bar and replaces the content view, so the bar
        // shows the stored progress at the current scale.
        initView(this.context);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener)
    {
        this.listener = listener;
    }

    public void setMax(int max)
    {
        this.max = max;
        initView(this.context);
    }

    public interface OnVolumeChangeListener
    {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
