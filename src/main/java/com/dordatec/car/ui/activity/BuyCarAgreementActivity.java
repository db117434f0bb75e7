/*
 * Displays a contract PDF whose address comes in the launch intent. The static starter packs a
 * title and the address as extras; initView reads them back, sets the title, enables vertical
 * swiping and asks for storage permission. The PDF view loads the document only when that
 * permission is granted, with the activity registered as its page-change, load-complete and draw
 * listener. Of these three callbacks, only loadComplete acts, and it hides the progress bar.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnDrawListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.utils.FileUtil;

/**
 * 订单的购车协议（合同 PDF）
 */
public class BuyCarAgreementActivity extends BaseViewActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnDrawListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * @param agreementName 标题，为空时显示“购车协议”
     * @param contractUrl   合同 PDF 地址
     */
    public static void startBuyCarAgreementActivity(Activity activity, String agreementName, String contractUrl) {
        // The extra keys written here must match the keys initView reads back.
        Intent intent = new Intent(activity, BuyCarAgreementActivity.class);
        intent.putExtra("agreementName", agreementName);
        intent.putExtra("contractUrl", contractUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_buy_car_agreement;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        String agreementName = intent.getStringExtra("agreementName");
        // TextUtils.isEmpty treats null and an empty string alike, so a missing extra also gets
        // the resource title.
        if (TextUtils.isEmpty(agreementName)) {
            setTitleCenter(R.string.buy_car_agreement);
        } else {
            setTitleCenter(agreementName);
        }
        String contractUrl = intent.getStringExtra("contractUrl");
        pdfView.setSwipeVertical(true);
        PermissionController permissionController = new PermissionController(this);
        permissionController.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean isHasPermission) {
                // On denial nothing is loaded, the progress bar keeps spinning and no message is
                // shown.
                if (!isHasPermission) {
                    return;
                }
                // The activity fills all three listener slots; the last argument is a local path
                // that FileUtil derives from the same URL.
                pdfView.fileFromLocalStorage(BuyCarAgreementActivity.this, BuyCarAgreementActivity.this,
                        BuyCarAgreementActivity.this, contractUrl, FileUtil.getDownloadSignatureFilePath(contractUrl));
            }
        });
        // The listener is attached before the request so the answer has somewhere to go.
        permissionController.requestPermission(PermissionConstant.STORAGE);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {
        // The field can be null if this callback comes after the binding's unbind has cleared it.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
}
