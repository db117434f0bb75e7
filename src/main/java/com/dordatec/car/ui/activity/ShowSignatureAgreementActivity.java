/*
 * Shows the signing agreement as a PDF and then hands the created order to the payment screen. The
 * launcher packs nine string extras, initView reads them back and asks the presenter to upload the
 * file, and the presenter answers through onShowData, onShowError and the loading callbacks. The
 * first answer that carries order data is kept in addCarOrderParent. Its contract file is fetched
 * into local storage once the storage permission is granted, and loadComplete hides the progress
 * bar. After an order is held, the pay button and any later answer lead to showPayActivity, which
 * closes this screen once payment has been started.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddCarOrderParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.ElectronicSignaturePresenter;
import com.dordatec.car.mvp.view.ElectronicSignatureView;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.utils.FileUtil;
import com.dordatec.car.utils.NumberUtil;

public class ShowSignatureAgreementActivity extends BaseMvpViewActivity<ElectronicSignatureView, ElectronicSignaturePresenter> implements
        ElectronicSignatureView, OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private String filePath;
    private String carId;
    private String buyerIdImgFrontUrl;
    private String buyerPhone;
    private String buyerIdImgBackUrl;
    private String msgId;
    private String orderType;
    private String content;
    private String createOrderApplyNumBeanData;
    /**
     * Null until onShowData receives a result with order data; it decides whether the pay button
     * retries the upload or goes to payment.
     */
    private AddCarOrderParent addCarOrderParent;

    /**
     * Each extra key here must match the key initView reads, or that value arrives there as null.
     * The screen is started without a request code, so it sends no result back to the caller.
     */
    public static void startShowSignatureAgreementActivity(Activity activity, String carId, String content, String orderType,
                                                           String filePath, String msgId, String createOrderApplyNumBeanData,
                                                           String buyerIdImgBackUrl, String buyerIdImgFrontUrl, String buyerPhone){
        Intent intent = new Intent(activity, ShowSignatureAgreementActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("content", content);
        intent.putExtra("orderType", orderType);
        intent.putExtra("filePath", filePath);
        intent.putExtra("msgId", msgId);
        intent.putExtra("createOrderApplyNumBeanData", createOrderApplyNumBeanData);
        intent.putExtra("buyerIdImgBackUrl", buyerIdImgBackUrl);
        intent.putExtra("buyerIdImgFrontUrl", buyerIdImgFrontUrl);
        intent.putExtra("buyerPhone", buyerPhone);
        activity.startActivity(intent);
    }

    @Override
    protected ElectronicSignaturePresenter createPresenter() {
        return new ElectronicSignaturePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_show_signature_agreement;
    }

    @Override
    protected void initView(View view) {
        setTitleCenter(R.string.str_define_agreement);
        Intent intent = getIntent();
        carId = intent.getStringExtra("carId");
        content = intent.getStringExtra("content");
        orderType = intent.getStringExtra("orderType");
        filePath = intent.getStringExtra("filePath");
        msgId = intent.getStringExtra("msgId");
        createOrderApplyNumBeanData = intent.getStringExtra("createOrderApplyNumBeanData");
        buyerIdImgBackUrl = intent.getStringExtra("buyerIdImgBackUrl");
        buyerIdImgFrontUrl = intent.getStringExtra("buyerIdImgFrontUrl");
        buyerPhone = intent.getStringExtra("buyerPhone");
        // Set here, before onShowData can load a document, so the contract pages swipe vertically.
        pdfView.setSwipeVertical(true);
        // Starts the upload as soon as the screen is built; the answer arrives later in
        // onShowData.
        mPresenter.onRequestFileUpload(filePath, carId, content, orderType, createOrderApplyNumBeanData, buyerIdImgBackUrl, buyerIdImgFrontUrl, buyerPhone);
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_pay) {
            // With no order stored yet (the upload failed, returned no order data or has not
            // answered), a tap sends the same upload again; otherwise it goes to payment.
            if(addCarOrderParent == null){
                mPresenter.onRequestFileUpload(filePath, carId, content, orderType, createOrderApplyNumBeanData, buyerIdImgBackUrl, buyerIdImgFrontUrl, buyerPhone);
            }else {
                showPayActivity();
            }
        }
    }

    private void showPayActivity() {
        OrderBean orderBean = addCarOrderParent.getData();
        String orderPayPrice = orderBean.getOrderPayPrice();

        // Without a pay amount the payment screen is not opened and this screen stays.
        if (TextUtils.isEmpty(orderPayPrice)) {
            showToast(R.string.str_pay_money_error);
            return;
        }
        String orderId = orderBean.getOrderId();
        String orderPayExpire = orderBean.getPayExpireTime();

        CarBean carBean = orderBean.getOrderCar();
        String sellPrice = carBean.getSellPrice();
        String memberPrice = carBean.getMemberPrice();
        // Discount passed to payment as sell price minus member price; if these parse to 100000
        // and 95000, i is 5000.0 and is sent as the string "5000.0".
        double i = NumberUtil.getStringToDouble(sellPrice) - NumberUtil.getStringToDouble(memberPrice);
        // A throw from the chain of car info getters, such as a null brand vehicle, prints the
        // stack trace and leaves this screen open without starting payment.
        try {
            String carName = carBean.getCarInfo().getBrandVehicle().getBrandMemo();
            String brandId = carBean.getCarInfo().getBrandVehicle().getBrandId();
            PayActivity.startPayActivity(ShowSignatureAgreementActivity.this, false
                    , msgId, orderPayPrice, String.valueOf(i), orderId, orderPayExpire, carName, brandId);
            // Closed only after the payment screen is started, so backing out of payment does not
            // return to the agreement.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowData(AddCarOrderParent rootBean) {
        // Only the first result with an order is stored and rendered. A later result, such as one
        // from a retried upload, goes to payment with the order stored first.
        if (addCarOrderParent == null) {
            OrderBean orderBean = rootBean.getData();
            // A result without order data is dropped and leaves addCarOrderParent null, so the
            // next result or tap is handled as the first.
            if (orderBean == null) {
                return;
            }
            // Stored before the URL check, so even when there is no contract file, a later tap or
            // result proceeds to payment.
            this.addCarOrderParent = rootBean;
            String contractUrl = orderBean.getOrderContractFileUrl();
            if(TextUtils.isEmpty(contractUrl)){
                return;
            }
            // Shown until loadComplete hides it.
            progressBar.setVisibility(View.VISIBLE);
            PermissionController permissionController = new PermissionController(this);
            permissionController.setOnPermissionListener(new OnPermissionListener() {
                @Override
                public void onHasPermission(boolean isHasPermission) {
                    // With storage permission refused, nothing is loaded.
                    if (!isHasPermission) {
                        return;
                    }
                    // Loads the contract from its URL into the local path that FileUtil derives
                    // from that URL, with this activity as the listener for page changes, load
                    // completion and drawing.
                    pdfView.fileFromLocalStorage(ShowSignatureAgreementActivity.this, ShowSignatureAgreementActivity.this,
                            ShowSignatureAgreementActivity.this, contractUrl, FileUtil.getDownloadSignatureFilePath(contractUrl));
                }
            });
            permissionController.requestPermission(PermissionConstant.STORAGE);
        } else {
            showPayActivity();
        }
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {
        // progressBar is set to null once the binding's unbind has run, so a load that finishes
        // after that does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
