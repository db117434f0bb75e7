/*
 * Reads a PictureConfig from the intent and shows its listData as pages of a ViewPager, each an
 * ImageView loaded by Glide. A counter shows the current page, and the download button saves the
 * image of the page being shown. Both are shown only when the config asks for them. Everything
 * reads the config field set in onCreate.
 */
package com.evvetro.pictureviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Full-screen pager over a list of images (URLs or local paths). A tap closes it; the save
 * button stores the current image in the Downloads folder and adds it to the gallery.
 */
public class ImagePagerActivity extends Activity {

    /**
     * Key under which the PictureConfig travels as a Serializable extra.
     */
    private static final String EXTRA_CONFIG = "config";

    public static void startActivity(Activity activity, PictureConfig config) {
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    private PictureConfig config;
    private TextView tvNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        // Writes a static field of ImageUtil, so the download path stays set after this screen
        // closes, until it is assigned again.
        if (config.downloadPath != null) {
            ImageUtil.path = config.downloadPath;
        }
        ViewPager viewPager = findViewById(R.id.vp_image);
        tvNumber = findViewById(R.id.tv_number);
        tvNumber.setVisibility(config.isShowNumber ? View.VISIBLE : View.GONE);
        View tvDownload = findViewById(R.id.tv_download);
        tvDownload.setVisibility(config.needDownload ? View.VISIBLE : View.GONE);
        // The page index is read at click time, so the button always saves the image currently
        // shown.
        tvDownload.setOnClickListener(v -> ImageUtil.downloadImage(this, config.listData.get(viewPager.getCurrentItem())));

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.listData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                // A tap on any image closes the viewer.
                imageView.setOnClickListener(v -> finish());
                // Placeholder and error images come from the config; fitCenter keeps the whole
                // image visible.
                Glide.with(ImagePagerActivity.this).load(config.listData.get(position))
                        .placeholder(config.placeHolder).error(config.errorHolder).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that leave the ViewPager's kept range are removed here and rebuilt by
                // instantiateItem when they return.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        viewPager.setCurrentItem(config.position);
        // The counter is set directly because onPageSelected does not fire when the start page is
        // already the current one, such as position 0.
        showNumber(config.position);
    }

    private void showNumber(int position) {
        // Shows a 1-based count; for example, position 0 of 5 images reads "1/5".
        tvNumber.setText((position + 1) + "/" + config.listData.size());
    }
}
