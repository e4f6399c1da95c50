/*
 * Reads the picture addresses and start index from the launching Intent, then pages through them
 * with a ViewPager whose adapter creates one full-size ImageView per page and has ImageLoader fill
 * it. The urls array is set once in onCreate and shared by the activity and its inner adapter,
 * which takes its page count from it. A page-change listener keeps the position text current.
 */
package com.pelderia.pay.widget.photoviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ImageLoader;

/**
 * Full-screen viewer of a post's pictures. Extras: "image_urls" (String[]) and "image_index"
 * (int, the picture shown first). Swipe for the other pictures; a tap closes the viewer. Without
 * pictures it closes at once.
 */
public class ImagePagerActivity extends Activity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private TextView indicator;
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        if (urls == null || urls.length == 0) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // An index outside the array falls back to the first picture: with three urls, an index of
        // 5 or -1 opens picture 0.
        if (index < 0 || index >= urls.length) {
            index = 0;
        }

        setContentView(R.layout.cc_net_f_image_pager_activity);
        ViewPager pager = findViewById(R.id.imagePager);
        indicator = findViewById(R.id.imagePagerIndicator);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // The adapter is set first so the pager has pages to jump to; false jumps there without a
        // scroll animation.
        pager.setCurrentItem(index, false);
        // The listener fires only when the page changes, so for index 0 the text is set here.
        updateIndicator(index);
    }

    private void updateIndicator(int position) {
        // Positions are 0-based and the text is 1-based: position 2 of five pictures passes 3 and
        // 5 to the format string.
        indicator.setText(getString(R.string.cc_net_f_image_pager_indicator, position + 1, urls.length));
        indicator.setVisibility(urls.length > 1 ? View.VISIBLE : View.GONE);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.load(image, urls[position]);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are taken out of the container, so only the pages it keeps
            // stay attached.
            container.removeView((View) object);
        }
    }
}
