/*
 * Shows one car source: a header with brand, model and formatted guide price, a swipeable pager of
 * covers at the top, and a sectioned list of exterior and interior images and videos below. The
 * car arrives as JSON in the launching intent and is parsed once in initView, which builds the
 * list sections, wires the image, video and "more" taps, then calls initVideo to fill the pager.
 * The pager shows the interior and exterior videos when either exists, otherwise every exterior
 * image followed by every interior one, and a counter follows the selected page. Taps lead to the
 * video player, the image watcher, or the full image or video list screens.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.CarSourceVideo;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.bean.adapter.CarDetailSection;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.ui.adapter.CarDetailSectionAdapter;
import com.dordatec.car.ui.video.QNVideoPlayActivity;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

/*
 * 实车图片详情
 * */
public class CarSourceDetailActivity extends BaseViewActivity {
    @BindView(R.id.vp_car_img)
    ViewPager vpCarImg;
    @BindView(R.id.tv_img_num)
    TTFTextView tvImgNum;
    @BindView(R.id.tv_car_info)
    TTFTextView tvCarInfo;
    @BindView(R.id.rv_car_img)
    RecyclerView rvCarImg;

    /**
     * Parsed car source, set in initView and read again by initVideo and the click listeners, so
     * it must be set before any of them run.
     */
    private CarImageBean dataBean;
    /**
     * Read from the intent with a default of false when the extra is absent.
     */
    private boolean isMineOrder;

    /**
     * Serialises the bean to JSON with Gson so it fits in a string extra; initView parses it back
     * under the same "carSource" key.
     */
    public static void startCarSourceDetailActivity(Context context, CarImageBean carSource, boolean isMineOrder) {
        Intent intent = new Intent(context, CarSourceDetailActivity.class);
        intent.putExtra("carSource", new Gson().toJson(carSource));
        intent.putExtra("is_mine_order", isMineOrder);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View view) {
        rvCarImg.setLayoutManager(new LinearLayoutManager(this));
        setTitleCenter(R.string.car_info);
        Intent intent = getIntent();
        String carSource = intent.getStringExtra("carSource");
        isMineOrder = intent.getBooleanExtra("is_mine_order", false);
        // A missing extra gives a null string, which Gson turns into null, so the early return
        // leaves the screen with only its title.
        dataBean = new Gson().fromJson(carSource, CarImageBean.class);
        if (dataBean == null) return;

        BrandVehicleBean brandVehicle = dataBean.getCarInfo().getBrandVehicle();
        if (null != brandVehicle) {
            // Brand and vehicle are separated by two spaces, while the model is appended directly
            // after the vehicle name.
            String info = brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName() + dataBean.getCarInfo().getCarModel();
            tvCarInfo.setText(info);
        }

        String carGuidePrice = dataBean.getCarInfo().getCarGuidePrice();//指导价
        String guidance_price_num = String.format(getString(R.string.guidance_price_num), NumberUtil.toThou(carGuidePrice));//增加千分位
        // The price goes on a new line appended to the view, so when brandVehicle is null it
        // follows whatever text the view already holds.
        tvCarInfo.append("\n" + guidance_price_num);

        // Flat list for the section adapter: each header entry is followed by one data entry
        // holding that section's whole list; header type 1 marks exterior, 2 interior, and the
        // last flag marks video sections.
        List<CarDetailSection> datas = new ArrayList<>();

        List<CarColorImageBean> outsideImgList = dataBean.getOutsideImgList();//外观图
        if (null != outsideImgList && outsideImgList.size() != 0) {
            // A header is added only together with a non-empty list, so empty sections never
            // appear.
            datas.add(new CarDetailSection(true, getString(R.string.out_color_image), 1, false));
            List<CarColorImageBean> newList;
            if (isMineOrder) {
                // The section gets its own copy, so it does not share the bean's list.
                newList = new ArrayList<>(outsideImgList);
            } else {
                newList = new ArrayList<>(outsideImgList);
            }

            //添加真正的数据
            datas.add(new CarDetailSection(newList));
        }

        List<CarColorImageBean> insideImgList = dataBean.getInsideImgList();//内饰图
        if (null != insideImgList && insideImgList.size() != 0) {
            datas.add(new CarDetailSection(true, getString(R.string.int_color_image), 2, false));
            List<CarColorImageBean> newList;
            if (isMineOrder) {
                newList = new ArrayList<>(insideImgList);
            } else {
                newList = new ArrayList<>(insideImgList);
            }

            //添加真正的数据
            datas.add(new CarDetailSection(newList));
        }

        MediaBean outsideVideo = dataBean.getOutsideVideo();//外观视频
        if (null != outsideVideo) {
            datas.add(new CarDetailSection(true, getString(R.string.out_color_video), 1, true));

            // A video is wrapped as a one-item image bean: imgUrl holds the media URL, linkUrl the
            // section label, and videoType true sends taps to the player.
            CarColorImageBean carColorImageBean = new CarColorImageBean();
            carColorImageBean.setImgUrl(outsideVideo.getMediaFileUrl());
            carColorImageBean.setLinkUrl(getString(R.string.out_color));
            carColorImageBean.setImgSrcSubType(1);
            carColorImageBean.setVideoType(true);
            List<CarColorImageBean> newList = new ArrayList<>();
            if (isMineOrder) {
                newList.add(carColorImageBean);
            } else {
                newList.add(carColorImageBean);
            }
            //添加真正的数据
            datas.add(new CarDetailSection(newList));
        }

        MediaBean insideVideo = dataBean.getInsideVideo();//内饰视频
        if (null != insideVideo) {
            datas.add(new CarDetailSection(true, getString(R.string.int_color_video),
                    2, true));
            CarColorImageBean carColorImageBean = new CarColorImageBean();
            carColorImageBean.setImgUrl(insideVideo.getMediaFileUrl());
            carColorImageBean.setLinkUrl(getString(R.string.int_color));
            carColorImageBean.setImgSrcSubType(2);
            carColorImageBean.setVideoType(true);
            List<CarColorImageBean> newList = new ArrayList<>();
            if (isMineOrder) {
                newList.add(carColorImageBean);
            } else {
                newList.add(carColorImageBean);
            }
            //添加真正的数据
            datas.add(new CarDetailSection(newList));
        }

        CarDetailSectionAdapter adapter = new CarDetailSectionAdapter();
        rvCarImg.setAdapter(adapter);
        adapter.setNewData(datas);
        //ImageView图片监听
        adapter.setOnClickImageViewListener(new CarDetailSectionAdapter.OnClickImageViewListener() {
            @Override
            public void onClickImage(int position, List<CarColorImageBean> dataList) {
                // position indexes dataList, which is the tapped section's list only.
                CarColorImageBean carColorImageBean = dataList.get(position);
                if (carColorImageBean.isVideoType()) {//是否是视频文件
                    String mediaFileUrl = carColorImageBean.getImgUrl();
                    String videoUrl = carColorImageBean.getLinkUrl();
                    // The media URL goes in the first argument and the section label in the
                    // second, with an empty third argument.
                    QNVideoPlayActivity.startVideoPlayActivity(CarSourceDetailActivity.this, mediaFileUrl, videoUrl,
                            "", false);
                    return;
                }

                //点击某张图片查看打大图
                ArrayList<String> urlList = new ArrayList<>();
                // Items whose getResBitmapVIP is nonzero are left out of the viewer, so the start
                // index counts only kept items before the tapped one. Example: four items where
                // item 1 is nonzero and item 3 is tapped give three URLs and a start index of 2.
                int showPosition = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    CarColorImageBean imageBean = dataList.get(i);
                    if (imageBean.getResBitmapVIP() == 0) {
                        if (i < position) showPosition++;
                        urlList.add(imageBean.getImgUrl());
                    }
                }
                // Clamps the start index into the URL list, giving 0 when the list is empty.
                ImageWatcher.startImageWatcherShowDown(CarSourceDetailActivity.this,
                        Math.min(showPosition, Math.max(0, urlList.size() - 1)), urlList);
            }
        });

        //查看更多图标监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_car_img_into) {//点击查看更多图片
                    CarDetailSection item = (CarDetailSection) adapter.getItem(position);
                    // Only header rows carry the section type and video flag used below; taps on
                    // any other row are ignored.
                    if (null == item || !item.isHeader) return;

                    // Section type 1 or 2 is passed on as a string sub type.
                    String imgSubType = String.valueOf(item.getType());
                    String carInfoId = dataBean.getCarInfo().getCarInfoId();
                    BrandVehicleBean brandVehicle = dataBean.getCarInfo().getBrandVehicle();
                    // Brand and vehicle ids stay null when the car has no brand vehicle.
                    String brandId = null != brandVehicle ? brandVehicle.getBrandId() : null;
                    String vehicleId = null != brandVehicle ? brandVehicle.getVehicleId() : null;
                    // Video headers open the video list screen, image headers the image list
                    // screen.
                    if (item.isVideoType()) {//是否是视频文件
                        CarVideoActivity.startCarVideoActivity(CarSourceDetailActivity.this, carInfoId, imgSubType,
                                brandId, vehicleId);
                    } else {
                        CarImageActivity.startCarImageActivity(CarSourceDetailActivity.this, carInfoId, imgSubType,
                                brandId, vehicleId);
                    }
                }
            }
        });
        //初始化Video
        initVideo();
    }

    //初始化Video
    private void initVideo() {
        // Builds the pager entries in page order: type 1 entries are videos, type 2 plain images.
        List<CarSourceVideo> carSourceVideoList = new ArrayList<>();
        MediaBean insideVideo = dataBean.getInsideVideo();
        MediaBean outsideVideo = dataBean.getOutsideVideo();

        List<CarColorImageBean> outsideImgList = dataBean.getOutsideImgList();//外观图
        List<CarColorImageBean> insideImgList = dataBean.getInsideImgList();//内饰图
        BrandVehicleBean brandVehicle = dataBean.getCarInfo().getBrandVehicle();
        // Video pages use brand and vehicle name as their title, or an empty string when there is
        // no brand vehicle.
        String videoName = null != brandVehicle
                ? brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName() : "";
        // The interior video is added before the exterior one, so it is the first page when both
        // exist, the reverse of the list order below the pager.
        if (null != insideVideo) {//内饰视频
            CarSourceVideo carSourceVideo = new CarSourceVideo();
            carSourceVideo.setType(1);
            carSourceVideo.setVideoName(videoName);
            String mediaFileUrl = insideVideo.getMediaFileUrl();
            // The suffixed URL is the page's cover image, while the plain URL is what the player
            // receives.
            carSourceVideo.setVideoImg(mediaFileUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast");
            carSourceVideo.setVideoUrl(mediaFileUrl);
            carSourceVideoList.add(carSourceVideo);
        }

        if (null != outsideVideo) {//外观视频
            CarSourceVideo carSourceVideo = new CarSourceVideo();
            carSourceVideo.setType(1);
            carSourceVideo.setVideoName(videoName);
            String mediaFileUrl = outsideVideo.getMediaFileUrl();
            carSourceVideo.setVideoImg(mediaFileUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast");
            carSourceVideo.setVideoUrl(mediaFileUrl);
            carSourceVideoList.add(carSourceVideo);
        }

        // Images fill the pager only when there is no video at all, so the pager never mixes the
        // two types.
        if (carSourceVideoList.size() == 0) {
            if (null != outsideImgList && outsideImgList.size() != 0) {
                for (int i = 0; i < outsideImgList.size(); i++) {
                    CarColorImageBean carColorImageBean = outsideImgList.get(i);
                    CarSourceVideo carSourceVideo = new CarSourceVideo();
                    carSourceVideo.setType(2);
                    // Image entries keep only the suffixed image URL; they have no video URL or
                    // name.
                    carSourceVideo.setVideoImg(carColorImageBean.getImgUrl() + "?x-oss-process=image/quality,q_50");
                    carSourceVideoList.add(carSourceVideo);
                }
            }
            if (null != insideImgList && insideImgList.size() != 0) {
                for (int i = 0; i < insideImgList.size(); i++) {
                    CarColorImageBean carColorImageBean = insideImgList.get(i);
                    CarSourceVideo carSourceVideo = new CarSourceVideo();
                    carSourceVideo.setType(2);
                    carSourceVideo.setVideoImg(carColorImageBean.getImgUrl() + "?x-oss-process=image/quality,q_50");
                    carSourceVideoList.add(carSourceVideo);
                }
            }
        }

        // Captured as final so the page listener can use it after this method returns.
        final int size = carSourceVideoList.size();
        tvImgNum.setText("1/" + size);
        //创建带页面
        List<View> viewList = getVideoViewList(carSourceVideoList);
        CarSourceVideoAdapter adapter = new CarSourceVideoAdapter(viewList);
        vpCarImg.setAdapter(adapter);
        vpCarImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so page 0 shows "1/size".
                tvImgNum.setText((position + 1) + "/" + size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates one page per entry up front and wires its tap; the returned list order is the
     * pager's position order.
     */
    private List<View> getVideoViewList(List<CarSourceVideo> carSourceVideoList) {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < carSourceVideoList.size(); i++) {
            final CarSourceVideo carSourceVideo = carSourceVideoList.get(i);
            // Inflated without a parent; the pager adapter attaches it when the page is shown.
            View inflate = LayoutInflater.from(this).inflate(R.layout.vp_item_car_img, null);
            ImageView sdvCarImg = inflate.findViewById(R.id.sdv_car_img);
            ImageView ivVideoStop = inflate.findViewById(R.id.iv_video_stop);

            GlideShowUtils.showImage(this, sdvCarImg, carSourceVideo.getVideoImg());

            // The play overlay icon shows only on video entries.
            if (carSourceVideo.getType() == 1) {//是否是视频文件
                ivVideoStop.setVisibility(View.VISIBLE);
            } else {
                ivVideoStop.setVisibility(View.GONE);
            }

            viewList.add(inflate);
            // finalI equals this entry's index in the URL list built below, because image entries
            // exist only when every entry is an image.
            final int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carSourceVideo.getType() == 1) {//是否是视频文件
                        String videoUrl = carSourceVideo.getVideoUrl();
                        String title = carSourceVideo.getVideoName();
                        String coverUrl = carSourceVideo.getVideoImg();
                        // Here the argument order is video URL, title, cover URL.
                        QNVideoPlayActivity.startVideoPlayActivity(CarSourceDetailActivity.this, videoUrl, title, coverUrl, false);
                    } else {
                        ArrayList<String> urlList = new ArrayList<>();
                        for (CarSourceVideo video : carSourceVideoList) {
                            urlList.add(video.getVideoImg());
                        }
                        ImageWatcher.startImageWatcherShowDown(CarSourceDetailActivity.this, finalI, urlList);
                    }
                }
            });
        }

        return viewList;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_car_source_detail;
    }

    @Override
    protected String getBaiduStatActivityName() {
        // Screen name reported for statistics, which isOpenBaiduStat switches on.
        return "实车图片详情";
    }

    @Override
    protected boolean isRemoveAppBar() {
        return false;
    }

    @Override
    protected boolean isOpenBaiduStat() {
        return true;
    }

    //实车视频图Adapter
    private class CarSourceVideoAdapter extends PagerAdapter {

        /**
         * Views built by getVideoViewList, held for the adapter's lifetime and reused each time a
         * page is instantiated.
         */
        private List<View> viewList;

        public CarSourceVideoAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Pages are keyed by the view itself, so instantiateItem returns the view it added.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching is required because the same view instance is added again when the page
            // returns, and a view cannot be added while it still has a parent.
            container.removeView(viewList.get(position));
        }
    }
}
