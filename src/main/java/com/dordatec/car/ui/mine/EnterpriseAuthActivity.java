/*
 * Drives a verification form for a business: it loads any earlier record, lets the user pick and
 * upload four photos, enter the legal person's name, ID number and company, and choose a licence
 * expiry date, then sends the form. initView asks the presenter for the stored record, and
 * onShowData fills the form and locks or unlocks it by review status. A tap on a photo slot
 * records the slot in selectType, opens a single-image selector and uploads the chosen file.
 * onShowFile then reads selectType to decide which slot gets the returned path. submitData creates
 * a new record when none was loaded and updates the record otherwise.
 */
package com.dordatec.car.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dordatec.car.R;
import com.dordatec.car.bean.EcertInfoBean;
import com.dordatec.car.bean.EcertInfoParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.EnterpriseAuthPresenter;
import com.dordatec.car.mvp.view.EnterpriseAuthView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFCheckBox;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//企业认证资料
public class EnterpriseAuthActivity extends BaseMvpViewActivity<EnterpriseAuthView, EnterpriseAuthPresenter> implements EnterpriseAuthView {

    /**
     * Each photo slot is a trio of views: a tappable container, a hint label hidden once an image
     * is present, and the image view that shows it.
     */
    @BindView(R.id.rl_idcard_front)
    RelativeLayout rlIdcardFront;//身份证正面
    @BindView(R.id.tv_idcard_front)
    TTFTextView tvIdcardFront;
    @BindView(R.id.iv_idcard_front)
    ImageView ivIdcardFront;
    @BindView(R.id.rl_idcard_back)
    RelativeLayout rlIdcardBack;//身份证反面
    @BindView(R.id.tv_idcard_back)
    TTFTextView tvIdcardBack;
    @BindView(R.id.iv_idcard_back)
    ImageView ivIdcardBack;
    @BindView(R.id.rl_business_license_front)
    RelativeLayout rlBusinessLicenseFront;//营业执照正面
    @BindView(R.id.tv_business_license_front)
    TTFTextView tvBusinessLicenseFront;
    @BindView(R.id.iv_business_license_front)
    ImageView ivBusinessLicenseFront;
    @BindView(R.id.rl_facade_photo_front)
    RelativeLayout rlFacadePhotoFront;//门面照
    @BindView(R.id.tv_facade_photo_front)
    TTFTextView tvFacadePhotoFront;
    @BindView(R.id.iv_facade_photo_front)
    ImageView ivFacadePhotoFront;

    @BindView(R.id.btn_commit)
    TTFButton btnCommit;
    @BindView(R.id.et_legal_name)
    TTFEditText etLegalName;//法人姓名
    @BindView(R.id.et_idcard)
    TTFEditText etIdcard;//身份证号码
    @BindView(R.id.et_company_info)
    TTFEditText etCompanyInfo;//公司信息
    @BindView(R.id.tv_period_validity_select)
    TTFTextView tvPeriodValiditySelect;//执照有效期

    /**
     * Slot codes held in selectType; they only need to differ from each other, because they are
     * compared and never stored or sent.
     */
    private static final int IDCARD_FRONT = 100;//身份证正面
    private static final int IDCARD_BACK = 101;//身份证反面
    private static final int BUSINESS_LICENSE_FRONT = 102;//营业执照正面
    private static final int FACADE_PHOTO_FRONT = 103;//门面照

    /**
     * Set on every slot tap and read later in onShowFile, so it must still name the tapped slot
     * when the upload result comes back; another tap before then moves the result to that other
     * slot.
     */
    private int selectType;//当前选择的图片类型
    /**
     * Null means no record came back from the server, which keeps the screen in create mode for
     * submitData and in picker mode for photo taps.
     */
    private EcertInfoBean ecertInfoData;

    /**
     * Server file paths taken from upload responses, sent on submit or update; they are set only
     * by onShowFile, so a slot not uploaded in this session stays null.
     */
    private String idcardFrontImg;//正面照片
    private String idcardBackImg;//反面照片
    private String licenseFrontImg;//执照正面照
    private String facadePhotoFrontImg;//门面照
    /**
     * Null until a date is picked or the permanent checkbox is checked; then it holds either a
     * yyyy-MM-dd string or the checkbox label.
     */
    private String time;

    /**
     * Starts the load of any saved record, whose result arrives later through onShowData, or
     * through onShowError on failure.
     */
    @Override
    protected void initView(View v) {
        setTitleCenter(R.string.auth_info);
        mPresenter.onRequestGetEcertInfo();
    }

    /**
     * All four photo cases share one flow. They record the slot, then either show the stored image
     * or pick and upload a new one. The other two ids open the date picker or submit the form.
     */
    @OnClick({R.id.rl_idcard_front, R.id.rl_idcard_back, R.id.rl_business_license_front, R.id.btn_commit
        , R.id.rl_facade_photo_front, R.id.tv_period_validity_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_idcard_front:
                selectType = IDCARD_FRONT;
                // A loaded record whose status is not 1 (pending) shows its stored image instead
                // of allowing a new pick; with no stored URL the tap does nothing. With no record
                // loaded, or with status 1, the picker opens.
                if (ecertInfoData != null && ecertInfoData.getStatus() != 1) {
                    String imgUrl = ecertInfoData.getIdImgFrontUrl();
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    } else {
                        ImageWatcher.startImageWatcherShowDown(this, imgUrl);
                    }
                } else {
                    // The selector returns asynchronously; the upload response later reaches
                    // onShowFile, which stores the path and shows the image.
                    FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // An empty result or an empty path shows a dialog and stops before any
                            // upload, so the slot's earlier value stays as it was.
                            if (result == null || result.size() == 0) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            String path = FileSelector.getSinglePath(result.get(0));
                            if (TextUtils.isEmpty(path)) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            // The check runs on the shared selectType, not on this case's own
                            // slot, so it hides the hint of whichever slot was tapped last.
                            if (selectType == IDCARD_FRONT) {
                                tvIdcardFront.setVisibility(View.GONE);
                            } else if (selectType == IDCARD_BACK) {
                                tvIdcardBack.setVisibility(View.GONE);
                            } else if (selectType == BUSINESS_LICENSE_FRONT) {
                                tvBusinessLicenseFront.setVisibility(View.GONE);
                            } else if (selectType == FACADE_PHOTO_FRONT) {
                                tvFacadePhotoFront.setVisibility(View.GONE);
                            }
                            //上传身份证正面照
                            mPresenter.onRequestFileUpload(path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;

            // Same flow as the front ID photo, but it uses the back-side URL and slot code.
            case R.id.rl_idcard_back:
                selectType = IDCARD_BACK;
                if (ecertInfoData != null && ecertInfoData.getStatus() != 1) {
                    String imgUrl = ecertInfoData.getIdImgBackUrl();
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    } else {
                        ImageWatcher.startImageWatcherShowDown(this, imgUrl);
                    }
                } else {
                    FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result == null || result.size() == 0) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            String path = FileSelector.getSinglePath(result.get(0));
                            if (TextUtils.isEmpty(path)) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            if (selectType == IDCARD_FRONT) {
                                tvIdcardFront.setVisibility(View.GONE);
                            } else if (selectType == IDCARD_BACK) {
                                tvIdcardBack.setVisibility(View.GONE);
                            } else if (selectType == BUSINESS_LICENSE_FRONT) {
                                tvBusinessLicenseFront.setVisibility(View.GONE);
                            } else if (selectType == FACADE_PHOTO_FRONT) {
                                tvFacadePhotoFront.setVisibility(View.GONE);
                            }
                            //上传身份证反面照
                            mPresenter.onRequestFileUpload(path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;

            case R.id.rl_business_license_front:
                selectType = BUSINESS_LICENSE_FRONT;
                if (ecertInfoData != null && ecertInfoData.getStatus() != 1) {
                    String imgUrl = ecertInfoData.getLicenseImgUrl();
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    } else {
                        ImageWatcher.startImageWatcherShowDown(this, imgUrl);
                    }
                } else {
                    FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result == null || result.size() == 0) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            String path = FileSelector.getSinglePath(result.get(0));
                            if (TextUtils.isEmpty(path)) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            if (selectType == IDCARD_FRONT) {
                                tvIdcardFront.setVisibility(View.GONE);
                            } else if (selectType == IDCARD_BACK) {
                                tvIdcardBack.setVisibility(View.GONE);
                            } else if (selectType == BUSINESS_LICENSE_FRONT) {
                                tvBusinessLicenseFront.setVisibility(View.GONE);
                            } else if (selectType == FACADE_PHOTO_FRONT) {
                                tvFacadePhotoFront.setVisibility(View.GONE);
                            }
                            //上传营业执照正面照
                            mPresenter.onRequestFileUpload(path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;

            case R.id.rl_facade_photo_front:
                selectType = FACADE_PHOTO_FRONT;
                if (ecertInfoData != null && ecertInfoData.getStatus() != 1) {
                    String imgUrl = ecertInfoData.getStoreImgUrl();
                    if (TextUtils.isEmpty(imgUrl)) {
                        return;
                    } else {
                        ImageWatcher.startImageWatcherShowDown(this, imgUrl);
                    }
                } else {
                    FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result == null || result.size() == 0) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            String path = FileSelector.getSinglePath(result.get(0));
                            if (TextUtils.isEmpty(path)) {
                                showCustomDialog(R.string.no_cant_get_image_path);
                                return;
                            }
                            if (selectType == IDCARD_FRONT) {
                                tvIdcardFront.setVisibility(View.GONE);
                            } else if (selectType == IDCARD_BACK) {
                                tvIdcardBack.setVisibility(View.GONE);
                            } else if (selectType == BUSINESS_LICENSE_FRONT) {
                                tvBusinessLicenseFront.setVisibility(View.GONE);
                            } else if (selectType == FACADE_PHOTO_FRONT) {
                                tvFacadePhotoFront.setVisibility(View.GONE);
                            }
                            //上传门面照
                            mPresenter.onRequestFileUpload(path);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;

            // Opens a new date picker on each tap; a picked date or the permanent option updates
            // time and the label.
            case R.id.tv_period_validity_select://执照有效期
                showSelectTime();
                break;

            case R.id.btn_commit:
                submitData();
                break;
        }
    }

    /**
     * Fields are read as typed, without trimming, so a value of only spaces passes the empty
     * checks.
     */
    private void submitData() {
        String name = etLegalName.getText().toString();
        String idcard = etIdcard.getText().toString();
        String company = etCompanyInfo.getText().toString();
        // Full checks run only in create mode, in this order: name, ID number, ID front, ID back,
        // company, licence photo, storefront photo; the first one that fails shows a toast and
        // stops. For example, an empty name shows the name field's hint text and nothing is sent.
        if (ecertInfoData == null) {
            if (TextUtils.isEmpty(name)) {
                showToast(etLegalName.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(idcard)) {
                showToast(etIdcard.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(idcardFrontImg)) {
                showToast(R.string.pls_idcard_front);
                return;
            }
            if (TextUtils.isEmpty(idcardBackImg)) {
                showToast(R.string.pls_idcard_back);
                return;
            }
            if (TextUtils.isEmpty(company)) {
                showToast(etCompanyInfo.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(licenseFrontImg)) {
                showToast(R.string.pls_business_license_front);
                return;
            }
            if (TextUtils.isEmpty(facadePhotoFrontImg)) {
                showToast(R.string.pls_company_facade_photo);
                return;
            }
            // The licence expiry date is not validated; time stays null if no date was picked, and
            // the "permanent" checkbox sets it to its label.
            mPresenter.onRequestSubmitEcertInfo(name, idcard, idcardFrontImg, idcardBackImg, company, licenseFrontImg, facadePhotoFrontImg, time);
        } else {
            // Update mode sends the fields with no checks. Image paths not uploaded again in this
            // session and an unpicked expiry date go as null.
            mPresenter.onRequestUpdateEcertInfo(name, idcard, idcardFrontImg, idcardBackImg, company, licenseFrontImg, facadePhotoFrontImg, time);
        }
    }

    /**
     * Kept in a field so the custom layout's listeners can call returnData and dismiss on the
     * picker built in showSelectTime.
     */
    private TimePickerView timePickerView;

    /**
     * Builds a date-only picker that starts at today and allows dates from 30 years ago up to the
     * end of the year 30 years from now.
     */
    private void showSelectTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        Calendar selectedDate = Calendar.getInstance();
        // For current year Y, month M and day D, the range runs from Y-30, M, D to Y+30, December
        // 31.
        startDate.set(mYear - 30, mMonth, mDay);
        endDate.set(mYear + 30, 11, 31);// 月份从0开始，11即12月

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) {
                    return;
                }
                // Formats in the device's default locale, so the text stored in time is, for
                // example, a four-digit year, month and day joined by hyphens.
                String timeStr = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                time = timeStr;
                tvPeriodValiditySelect.setTextColor(getResources().getColor(R.color.gray33));
                tvPeriodValiditySelect.setText(timeStr);
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_auth_select_deadlinel, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own confirm button: returnData sends the chosen
                // date to onTimeSelect, and then the picker closes.
                final TTFTextView tv_define = v.findViewById(R.id.tv_define);
                tv_define.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData must come before dismiss so the selection is delivered while
                        // the wheels still hold it.
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    }
                });

                final TTFCheckBox ttfCheckBox = v.findViewById(R.id.cbx_permanent);
                ttfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking "permanent" closes the picker and takes the checkbox label as
                        // the expiry time and its text. Unchecking does nothing.
                        if (b) {
                            time = ttfCheckBox.getText().toString();
                            timePickerView.dismiss();
                            tvPeriodValiditySelect.setTextColor(getResources().getColor(R.color.gray33));
                            tvPeriodValiditySelect.setText(ttfCheckBox.getText().toString());
                        }
                    }
                });
            }
        })
            .setContentTextSize(18)
            .setType(new boolean[]{true, true, true, false, false, false})
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(3.0f)
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(getResources().getColor(R.color.bge3))
            .build();

        // Hours, minutes and seconds are turned off in setType, so only year, month and day wheels
        // appear; their labels still come from the six-label call.
        timePickerView.show();
    }

    /**
     * Called by the base activity to build the presenter, which sends results back through the
     * EnterpriseAuthView methods below.
     */
    @Override
    protected EnterpriseAuthPresenter createPresenter() {
        return new EnterpriseAuthPresenter(this);
    }

    /**
     * Handles a successful upload and expects at least one entry in the response data. The server
     * path is stored for submission, and the URL is used for display.
     */
    @Override
    public void onShowFile(FileUploadParent bean) {
        showToast(R.string.uploading_success);
        String fileUrl = bean.getData().get(0).getFileUrl();//网络路径
        String filePath = bean.getData().get(0).getFilePath();
        // The slot is chosen by selectType at response time, not at the time of the tap.
        if (selectType == IDCARD_FRONT) {
            idcardFrontImg = filePath;
            tvIdcardFront.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, ivIdcardFront, fileUrl);
            // Keeps the loaded record's URL in step so a later tap in view mode shows the new
            // image.
            if (ecertInfoData != null) {
                ecertInfoData.setIdImgFrontUrl(fileUrl);
            }
        } else if (selectType == IDCARD_BACK) {
            idcardBackImg = filePath;
            tvIdcardBack.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, ivIdcardBack, fileUrl);
            if (ecertInfoData != null) {
                ecertInfoData.setIdImgBackUrl(fileUrl);
            }
        } else if (selectType == BUSINESS_LICENSE_FRONT) {
            licenseFrontImg = filePath;
            tvBusinessLicenseFront.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, ivBusinessLicenseFront, fileUrl);
            if (ecertInfoData != null) {
                ecertInfoData.setLicenseImgUrl(fileUrl);
            }
        } else if (selectType == FACADE_PHOTO_FRONT) {
            facadePhotoFrontImg = filePath;
            tvFacadePhotoFront.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, ivFacadePhotoFront, fileUrl);
            if (ecertInfoData != null) {
                ecertInfoData.setStoreImgUrl(fileUrl);
            }
        }
    }

    /**
     * Upload failures show the message only; the slot's hint was already hidden before the upload
     * was sent.
     */
    @Override
    public void onShowFileError(String msg) {
        showToast(msg);
    }

    /**
     * Marks the button as applying, but ecertInfoData is not reloaded here, so it stays null and a
     * further commit tap takes the create path again.
     */
    @Override
    public void onShowSubmitData(BaseBean bean) {
        showToast(R.string.submit_success);
        btnCommit.setText(R.string.applying);//申请中
    }

    @Override
    public void onShowSubmitDataError(String msg) {
        showToast(msg);
    }

    /**
     * Shows a toast only; the form keeps its current values and lock state.
     */
    @Override
    public void onShowUpdateData(BaseBean bean) {
        showToast(R.string.toast_update_success);
    }

    @Override
    public void onShowUpdateDataError(String msg) {
        showToast(msg);
    }

    /**
     * A null record returns early and leaves create mode, with all controls in their layout
     * defaults.
     */
    @Override
    public void onShowData(EcertInfoParent bean) {
        ecertInfoData = bean.getData();
        if (ecertInfoData == null) {//数据为空，未提交过信息
            return;
        }

        // INVISIBLE keeps the hint labels' layout space, unlike the GONE used after an upload.
        tvIdcardFront.setVisibility(View.INVISIBLE);
        tvIdcardBack.setVisibility(View.INVISIBLE);
        tvBusinessLicenseFront.setVisibility(View.INVISIBLE);
        tvFacadePhotoFront.setVisibility(View.INVISIBLE);

        //身份信息
        etLegalName.setText(ecertInfoData.getLegalPersonName());
        etIdcard.setText(ecertInfoData.getIdNumber());
        GlideShowUtils.showImage(this, ivIdcardFront, ecertInfoData.getIdImgFrontUrl());
        GlideShowUtils.showImage(this, ivIdcardBack, ecertInfoData.getIdImgBackUrl());

        //执照正面照
        etCompanyInfo.setText(ecertInfoData.getCompanyName());
        GlideShowUtils.showImage(this, ivBusinessLicenseFront, ecertInfoData.getLicenseImgUrl());
        GlideShowUtils.showImage(this, ivFacadePhotoFront, ecertInfoData.getStoreImgUrl());
        // Shows the stored expiry text but does not copy it into time, so an update without a new
        // pick sends null.
        tvPeriodValiditySelect.setText(ecertInfoData.getLicenseExpiryTime());

        //按钮状态
        int status = ecertInfoData.getStatus();//1待审核,2审核通过,3拒绝
        // Status 1 leaves fields and slots enabled and commit usable, while status 2 or 3 disables
        // them all with a grey button. Any other value leaves the controls as they were.
        if (status == 1) {//待审核
            etLegalName.setEnabled(true);
            etIdcard.setEnabled(true);
            etCompanyInfo.setEnabled(true);
            btnCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gradient_yellow_corner30));
            btnCommit.setText(R.string.applying);
            btnCommit.setEnabled(true);//待审核时，可提交
            rlIdcardFront.setEnabled(true);
            rlIdcardBack.setEnabled(true);
            rlBusinessLicenseFront.setEnabled(true);
            rlFacadePhotoFront.setEnabled(true);
        } else if (status == 2) {//审核通过
            etLegalName.setEnabled(false);
            etIdcard.setEnabled(false);
            etCompanyInfo.setEnabled(false);
            btnCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grayad_corner30));
            btnCommit.setText(R.string.audited);
            btnCommit.setEnabled(false);//审核通过时，不可提交
            rlIdcardFront.setEnabled(false);
            rlIdcardBack.setEnabled(false);
            rlBusinessLicenseFront.setEnabled(false);
            rlFacadePhotoFront.setEnabled(false);
        } else if (status == 3) {//驳回
            etLegalName.setEnabled(false);
            etIdcard.setEnabled(false);
            etCompanyInfo.setEnabled(false);
            btnCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grayad_corner30));
            btnCommit.setText(R.string.rejected);
            btnCommit.setEnabled(false);//驳回时，不可提交
            rlIdcardFront.setEnabled(false);
            rlIdcardBack.setEnabled(false);
            rlBusinessLicenseFront.setEnabled(false);
            rlFacadePhotoFront.setEnabled(false);
        }
    }

    /**
     * Reports a failed record load; ecertInfoData keeps its earlier value, null on first load, so
     * the screen stays in create mode.
     */
    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    /**
     * The presenter controls the loading indicator around its requests through these two methods.
     */
    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    /**
     * The layout must contain every id bound above, or view binding fails.
     */
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_enterprise_auth;
    }

}
