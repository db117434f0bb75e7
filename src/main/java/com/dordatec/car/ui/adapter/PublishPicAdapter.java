/*
 * Shows a grid of square picture or video cells for a publish or feedback screen, where the item
 * "0" marks the add button and every other item is a path. The cell size comes from the screen
 * width, and setVideoType decides whether paths load as images or as video thumbnails.
 */
package com.dordatec.car.ui.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.ImageUtils;
import com.dordatec.car.R;
import com.dordatec.car.pics.GlideShowUtils;

/**
 * 发布或者提反馈加载图片的Adapter
 */
public class PublishPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 显示的是视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 显示的是图片
     */
    public static final int TYPE_IMG = 1;

    /**
     * Only the no-argument constructor computes this value; for example a 1080px screen gives
     * (1080 - 50) / 4 = 257px for each side of a cell.
     */
    private int width = 0;
    /**
     * 1是显示图片，2是显示视频
     */
    private int videoType = TYPE_IMG;

    /**
     * Applies to every item except "0", so it should be set before the list is bound or be
     * followed by a refresh.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public PublishPicAdapter() {
        this(R.layout.item_publish_pic);

        // 设置宽度
        int screenWidth = ScreenUtils.getScreenWidth();
        width = (screenWidth - 50) / 4;
    }

    public PublishPicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivShow = helper.getView(R.id.iv_pic);
        ViewGroup.LayoutParams layoutParams = ivShow.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ivShow.setLayoutParams(layoutParams);
        // "0" 表示添加按钮
        if (item.equals("0")) {
            // The add cell hides the delete icon, while real items show it.
            GlideShowUtils.showImage(mContext, ivShow, R.mipmap.icon_feedback);
            helper.setGone(R.id.iv_delete, false);
        } else {
            // 展示视频的截图
            if (videoType == TYPE_VIDEO) {
                // The thumbnail is built at the cell size; if this throws, the trace is printed
                // and the image view keeps whatever it showed before.
                try {
                    Bitmap videoThumbnail = ImageUtils.getVideoThumbnail(item, width, width, MediaStore
                            .Video.Thumbnails.MINI_KIND);
                    GlideShowUtils.showImageAsBitmap(mContext, ivShow, videoThumbnail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 加载图片
                GlideShowUtils.showImage(mContext, ivShow, item);
            }
            helper.setGone(R.id.iv_delete, true);
        }
        helper.addOnClickListener(R.id.iv_delete);
    }
}
