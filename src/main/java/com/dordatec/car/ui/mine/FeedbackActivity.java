/*
 * Collects a feedback text, an unvalidated contact string, pictures and videos, then hands them to
 * FeedbackPresenter for submission. The two grids follow one pattern. Picking files through
 * FileSelector inserts their paths at the front of the adapter, remembers them as pending and asks
 * the presenter to upload them. The onShowImageData or onShowVideoData callback then stores the
 * returned upload descriptors and moves the pending paths beside them. Deleting a tile removes its
 * path and, at the matching index, its descriptor. Submitting checks the text against MAX_LEN and
 * sends whatever descriptors have arrived so far; success shows a toast and closes the screen.
 */
package com.dordatec.car.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.FileUploadBean;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.FeedbackPresenter;
import com.dordatec.car.mvp.view.FeedbackView;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.ui.adapter.PublishPicAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseMvpViewActivity<FeedbackView, FeedbackPresenter> implements FeedbackView {
    @BindView(R.id.sl_feed)
    NestedScrollView sl_feed;
    @BindView(R.id.fi_etv_content)
    EditText etFeedBackContent;
    @BindView(R.id.fi_etv_contact_content)
    EditText etvContactContent;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_content_len)
    TextView tvContentLen;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    /**
     * Upper bound on the feedback length in characters, used by both the live counter and the
     * submit check.
     */
    private static final int MAX_LEN = 250;

    private PublishPicAdapter mPublishPicAdapter;
    private PublishPicAdapter mVideoPublishPicAdapter;
    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface
     * and left empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Example: 40 characters gives 250 - 40 = 210 remaining, which is formatted into the
            // counter text. At 251 characters the too-long message is shown instead of a negative
            // count.
            final int curLen = editable.length();
            if (curLen <= MAX_LEN) {
                String remindText = String.format(getString(R.string.input_character_count), MAX_LEN - curLen);
                tvContentLen.setText(remindText);
            } else {
                tvContentLen.setText(R.string.input_too_big);
            }
        }
    };

    /**
     * Upload descriptors returned for pictures and videos. They are appended on each non-null
     * upload callback and sent as they stand on submit.
     */
    private List<FileUploadBean> videoList = new ArrayList<>();
    private List<FileUploadBean> imageList = new ArrayList<>();
    // Picked paths kept in the same order as the stored upload descriptors.
    private List<String> videoPaths = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Paths from the latest selection whose upload callback has not arrived yet. The list is
     * replaced on each new selection and emptied once the callback stores it.
     */
    private List<String> pendingVideoPaths = new ArrayList<>();
    private List<String> pendingImagePaths = new ArrayList<>();



    @Override
    protected int setLayoutResId() {
        return R.layout.activity_feed_back_idea;
    }

    @Override
    protected void initView(View rootView) {
        setTitleCenter(R.string.fm_feedback);
        etFeedBackContent.addTextChangedListener(textWatcher);
        sl_feed.setNestedScrollingEnabled(false);
        // With nested scrolling off, the grids do not scroll on their own inside the
        // NestedScrollView; the page scrolls as one piece.
        rvPic.setNestedScrollingEnabled(false);
        // Four columns, with a 10dp gap converted to pixels for the device density.
        rvPic.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 10), false));
        rvPic.setLayoutManager(new GridLayoutManager(this, 4));
        mPublishPicAdapter = new PublishPicAdapter();
        mPublishPicAdapter.setVideoType(PublishPicAdapter.TYPE_IMG);
        rvPic.setAdapter(mPublishPicAdapter);
        // Seeds the grid with a single "0" entry. New picks are inserted at index 0, so this entry
        // stays last and acts as the tile that opens the picker.
        mPublishPicAdapter.addData("0");
        // The stored path is looked up through getItem(position) before the tile is removed;
        // reversing the two calls would look up the wrong item.
        mPublishPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            removeUploaded(imagePaths, imageList, mPublishPicAdapter.getItem(position));
            mPublishPicAdapter.remove(position);
        });
        mPublishPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemCount = mPublishPicAdapter.getItemCount();
                // Only the last position, the seeded entry, opens the picker; taps on picked tiles
                // return here. Example: with three picks plus the seed, itemCount is 4 and only
                // position 3 goes on.
                if (itemCount - 1 != position) {
                    return;
                }
                FileSelector.selectImageForNine(FeedbackActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        // Paths that resolve empty are skipped with a toast instead of failing the
                        // whole batch; if none resolve, nothing is shown or uploaded.
                        List<String> selectedPicList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            String singlePath = FileSelector.getSinglePath(localMedia);
                            if (TextUtils.isEmpty(singlePath)) {
                                showToast(R.string.no_cant_get_image_path);
                            } else {
                                selectedPicList.add(singlePath);
                            }
                        }
                        if (selectedPicList.isEmpty()) {
                            return;
                        }
                        mPublishPicAdapter.addData(0, selectedPicList);
                        // Replaces the pending list instead of appending to it, so the next upload
                        // callback pairs its descriptors with this batch only.
                        pendingImagePaths = selectedPicList;
                        //上传文件
                        mPresenter.uploadImage(selectedPicList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // The video grid mirrors the picture grid but uses the video picker, the video path
        // resolver and uploadVideo.
        rv_video.setNestedScrollingEnabled(false);
        rv_video.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 10), false));
        rv_video.setLayoutManager(new GridLayoutManager(this, 4));
        mVideoPublishPicAdapter = new PublishPicAdapter();
        mVideoPublishPicAdapter.setVideoType(PublishPicAdapter.TYPE_VIDEO);
        rv_video.setAdapter(mVideoPublishPicAdapter);
        mVideoPublishPicAdapter.addData("0");
        mVideoPublishPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            removeUploaded(videoPaths, videoList, mVideoPublishPicAdapter.getItem(position));
            mVideoPublishPicAdapter.remove(position);
        });
        mVideoPublishPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemCount = mVideoPublishPicAdapter.getItemCount();
                if (itemCount - 1 != position) {
                    return;
                }
                FileSelector.selectVideo(FeedbackActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_video_path);
                            return;
                        }
                        List<String> selectedVideoList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            String singleVideoPath = FileSelector.getSingleVideoPath(localMedia);
                            if (TextUtils.isEmpty(singleVideoPath)) {
                                showToast(R.string.no_cant_get_video_path);
                            } else {
                                selectedVideoList.add(singleVideoPath);
                            }
                        }
                        if (selectedVideoList.isEmpty()) {
                            return;
                        }
                        mVideoPublishPicAdapter.addData(0, selectedVideoList);
                        pendingVideoPaths = selectedVideoList;
                        //上传文件
                        mPresenter.uploadVideo(selectedVideoList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                uploadFeed();
                break;
        }
    }

    private void uploadFeed() {
        String content = etFeedBackContent.getText().toString();
        String trim = etFeedBackContent.getText().toString().trim();
        // The trimmed check rejects text made only of whitespace, while the untrimmed text is what
        // gets measured and sent.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(trim)) {
            showToast(R.string.str_feed_back_idea);
            return;
        }
        // Measured on the untrimmed text, so surrounding spaces count toward MAX_LEN. Example: 248
        // letters plus three trailing spaces is 251 and is rejected.
        if (content.length() > MAX_LEN) {
            showToast(R.string.input_too_big);
            return;
        }
        // Sends every file the upload callbacks have stored. Files whose upload has not
        // returned yet are not included.
        mPresenter.onRequestFeedback(etvContactContent.getText().toString().trim(), content, imageList, videoList);
    }


    @Override
    public void onShowData(BaseBean bean) {
        // The bean's contents are not read; any call here shows the success toast and closes the
        // screen.
        showToast(R.string.toast_feedback_success);
        finish();
    }


    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }


    @Override
    public void onShowLoading() {
        showLoading(getString(R.string.uploading));
    }


    @Override
    public void onHideLoading() {
        hideLoading();
    }


    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the view field is null at this point the watcher is not removed, so the call cannot
        // throw a NullPointerException.
        if (etFeedBackContent == null) {
            return;
        }
        etFeedBackContent.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onShowVideoData(List<FileUploadBean> videoList) {
        // A null list keeps the previous one. A non-null list is appended to the stored one, so
        // every upload of the form is sent.
        if(videoList != null){
            this.videoList.addAll(videoList);
            // The pending paths are appended in the same step, which pairs them with the
            // descriptors just added. Resetting the pending list stops a later callback from
            // adding the same paths twice.
            videoPaths.addAll(pendingVideoPaths);
            pendingVideoPaths = new ArrayList<>();
        }
    }

    /**
     * Treats paths and uploads as parallel lists: it finds the tile's path and removes the entry
     * at that index from both. Example: paths [a, b] with descriptors [A, B]; deleting b finds
     * index 1 and leaves [a] and [A]. A path still pending is not in paths, so indexOf returns -1
     * and both lists stay unchanged.
     */
    private void removeUploaded(List<String> paths, List<FileUploadBean> uploads, Object item) {
        int index = paths.indexOf(item);
        // The bound check on uploads keeps the second removal in range when the descriptor list is
        // shorter than the path list.
        if (index >= 0 && index < uploads.size()) {
            paths.remove(index);
            uploads.remove(index);
        }
    }

    @Override
    public void onShowImageData(List<FileUploadBean> imageList) {
        // Works the same way as the video callback: it appends the descriptors, then their pending
        // paths, and then clears the pending list.
        if(imageList != null){
            this.imageList.addAll(imageList);
            imagePaths.addAll(pendingImagePaths);
            pendingImagePaths = new ArrayList<>();
        }
    }

}
