/*
 * Shows one selectable row per entry of the resolutions string array, filling each row's
 * resolution, frame-rate and bit-rate text from three string arrays at the same index. Tapping a
 * row stores its layout position as the selected index and rebinds every row, so only that row
 * gets the accent background. getSelected hands the chosen index back to the caller.
 */
package com.dorraro.pinch.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;

public class VideoProfileAdapter extends RecyclerView.Adapter {
    private Context context;
    private int selected;

    public VideoProfileAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        // The row count comes only from the resolutions array, so the frame-rate and bit-rate
        // arrays must have at least as many entries or binding a row throws an index-out-of-bounds
        // error.
        return context.getResources().getStringArray(R.array.string_array_resolutions).length;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String resolution = context.getResources().getStringArray(R.array.string_array_resolutions)[position];
        ((VideoProfileAdapter.ProfileHolder)holder).resolution.setText(resolution);
        String frameRate = context.getResources().getStringArray(R.array.string_array_frame_rate)[position];
        ((VideoProfileAdapter.ProfileHolder)holder).frameRate.setText(frameRate);
        String bitRate = context.getResources().getStringArray(R.array.string_array_bit_rate)[position];
        ((VideoProfileAdapter.ProfileHolder)holder).bitRate.setText(bitRate);
        // Both branches set a background because recycled row views keep whatever background they
        // had before.
        if (position == selected)
            holder.itemView.setBackgroundResource(R.color.lightColorAccent);
        else
            holder.itemView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_profile_item, parent, false);
        return new VideoProfileAdapter.ProfileHolder(view);
    }

    /**
     * Inner (non-static) so the click listener can write the adapter's selected field.
     */
    public class ProfileHolder extends RecyclerView.ViewHolder {
        public TextView resolution;
        public TextView frameRate;
        public TextView bitRate;

        public ProfileHolder(View itemView) {
            super(itemView);
            resolution = (TextView)itemView.findViewById(R.id.resolution);
            frameRate = (TextView)itemView.findViewById(R.id.frame_rate);
            bitRate = (TextView)itemView.findViewById(R.id.bit_rate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = getLayoutPosition();
                    // Rebinding every row, not just the tapped one, is what clears the previous
                    // row's highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
