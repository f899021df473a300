/*
 * Full-screen image preview: start packs a list of image strings into the intent under "imgs", and
 * the activity shows them one per page in a ViewPager. setContentView hides the title bar and
 * binds the layout, then initView reads the list back and attaches PreViewAdapter. The adapter
 * inflates each page, loads its image, attaches a click listener and removes the page when the
 * pager discards it.
 */
package com.dorraro.pinch;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dorraro.pinch.base.BaseActivity;
import com.dorraro.pinch.databinding.ActivityPicturePreviewBinding;
import com.dorraro.pinch.image.ImageLoader;

import java.util.ArrayList;

public class PicturePreViewActivity extends BaseActivity {
    private ArrayList<String> images;
    private ActivityPicturePreviewBinding binding;

    public static void start(Activity activity, ArrayList<String> imgs, View view) {
        Intent intent = new Intent(activity, PicturePreViewActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        // Scene transitions need API 21, so older devices start plainly; newer ones animate from
        // view under the shared-element name "test", which the target layout has to use for the
        // elements to match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "test").toBundle());
        }
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_preview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Relies on binding from setContentView, so setContentView must run before initView.
        images = getIntent().getStringArrayListExtra("imgs");
        binding.viewpagerPreview.setAdapter(new PreViewAdapter());
    }

    public class PreViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing extra leaves images null, which counts as zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.layout_viewpager_preview_picture, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImageWithPlaceholders(container.getContext(), images.get(position), -1, -1, imageView);
            container.addView(view);
            view.setOnClickListener(PreviewClickListener.create(this));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
