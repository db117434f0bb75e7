/*
 * Lets a user draw a signature, saves it as an image file in the cache, and hands it on with the
 * order data to ShowSignatureAgreementActivity. The static starter does not put the order values
 * in the Intent; it stores them as strings in the process-wide DataHolder, and initView reads them
 * back, so both must run in the same process. initView also asks for storage access and ties the
 * Save and Clear buttons' enabled state to the pad's signed and cleared events. Save scales the
 * drawing to 200 by 77, draws it on white and, if the write succeeds, opens the next screen and
 * finishes this one.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.app.BuglyInit;
import com.dordatec.car.base.BaseViewActivity;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.utils.FileUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ElectronicSignatureActivity extends BaseViewActivity {

    @BindView(R.id.btn_clear) //清空按钮
            Button btnClear;

    @BindView(R.id.btn_save) //保存按钮
            Button btnSave;

    /**
     * Bound by the companion binding; its onSigned and onClear callbacks drive the enabled state
     * of the two buttons.
     */
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;

    /**
     * Order values restored from DataHolder in initView and passed on to the agreement screen; any
     * of them may be null or empty.
     */
    private String carId;
    private String content;
    private String orderType;
    private String msgId;
    private String createOrderApplyNumBeanData;
    private String buyerIdImgFrontUrl;
    private String buyerIdImgBackUrl;
    private String buyerPhone;

    /**
     * orderType is stored as its decimal string, so 2 becomes "2", because DataHolder holds only
     * strings. Each call overwrites the values of the previous one, since the keys are fixed.
     */
    public static void startElectronicSignatureActivity(Activity activity, String carId, String content, int orderType,
                                                        String msgId,
                                                        String createOrderApplyNumBeanData,
                                                        String buyerIdImgFrontUrl,
                                                        String buyerIdImgBackUrl,
                                                        String buyerPhone
                                                        ) {


        // DataHolder keeps a strong reference next to each weak one, so a saved value stays
        // available until initView reads it.
        DataHolder.getInstance().save("carId",carId);
        DataHolder.getInstance().save("content",content);
        DataHolder.getInstance().save("orderType",String.valueOf(orderType));
        DataHolder.getInstance().save("msgId",msgId);
        DataHolder.getInstance().save("createOrderApplyNumBeanData",createOrderApplyNumBeanData);
        DataHolder.getInstance().save("buyerIdImgFrontUrl",buyerIdImgFrontUrl);
        DataHolder.getInstance().save("buyerIdImgBackUrl",buyerIdImgBackUrl);
        DataHolder.getInstance().save("buyerPhone",buyerPhone);

        // The Intent carries no extras, so the new activity depends entirely on the values just
        // saved.
        Intent intent = new Intent(activity, ElectronicSignatureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isFullStatusByView() {
        return true;
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    /**
     * Android throws if requestWindowFeature is called after the content is set, so these window
     * changes depend on the base class calling initData before that point.
     */
    @Override
    protected void initData() {
        super.initData();

        requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //隐藏状态栏

    }

    @Override
    protected void initView(View view) {

        // A key that was never saved comes back as an empty string; a key saved with a null value
        // comes back as null.
        carId= DataHolder.getInstance().get("carId");
        content= DataHolder.getInstance().get("content");
        orderType= DataHolder.getInstance().get("orderType");
        msgId= DataHolder.getInstance().get("msgId");
        createOrderApplyNumBeanData= DataHolder.getInstance().get("createOrderApplyNumBeanData");

        buyerIdImgBackUrl= DataHolder.getInstance().get("buyerIdImgFrontUrl");
        buyerIdImgFrontUrl= DataHolder.getInstance().get("buyerIdImgBackUrl");

        buyerPhone= DataHolder.getInstance().get("buyerPhone");


        // Asks for storage access on start, before any signature file is written on save.
        showPermissions();

        // Save and Clear follow the pad: they are enabled once a stroke is complete and disabled
        // after a clear, so an emptied pad cannot be saved through the button.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                btnSave.setEnabled(true);
                btnClear.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnSave.setEnabled(false);
                btnClear.setEnabled(false);
            }
        });

    }

    /**
     * Each call creates a new PermissionController bound to this activity and requests the STORAGE
     * group.
     */
    private void showPermissions() {

        PermissionController controller = new PermissionController(this);
        controller.setOnPermissionListener(new OnPermissionListener() {
            @Override
            public void onHasPermission(boolean isAllRequest) {
            }
        });

        controller.requestPermission(PermissionConstant.STORAGE);

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_electronic_signature;
    }

    /**
     * Both buttons reach this method through the binding's debounced listeners, and the view id
     * picks the action.
     */
    @OnClick({R.id.btn_clear, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                signaturePad.clear();  //重新绘制
                break;
            case R.id.btn_save:
                // Takes the pad bitmap, shrinks it, and writes it to the cache path from FileUtil.
                // Only a successful write moves on; on failure the user stays here with a toast
                // and a custom log entry is recorded.
                Bitmap bitmap = signaturePad.getSignatureBitmap();
                bitmap = changeBitmapSize(bitmap);
                String file = FileUtil.getSignatureFilePathFormCache();

                if (saveBitmapToJPG(bitmap,file)) {
                    startShowSignatureAgreementActivity(file);
                } else {
                    showToast(R.string.save_fail);

                    BuglyInit.generateCustomLog(ElectronicSignatureActivity.class.getSimpleName(), "签名文件保存失败");
                }


                break;
        }
    }

    /**
     * Passes the saved file path along with the stored order values, then finishes so that going
     * back skips the signing screen.
     */
    private void startShowSignatureAgreementActivity( String file) {

        ShowSignatureAgreementActivity.startShowSignatureAgreementActivity(ElectronicSignatureActivity.this,
                carId,
                content,
                orderType,
                file,
                msgId,
                createOrderApplyNumBeanData,
                buyerIdImgBackUrl,
                buyerIdImgFrontUrl,
                buyerPhone);
        ElectronicSignatureActivity.this.finish();
    }


    //此处更改签名的尺寸
    private Bitmap changeBitmapSize(Bitmap bitmap) {
        // Scales each axis separately to exactly 200 by 77 pixels, so the aspect ratio changes.
        // For example, a 1000 by 500 drawing gets factors 0.2 and 0.154, which gives 200 by 77.
        int width = bitmap.getWidth();  //获取填写的原图信息
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        int signatureWidth = 200;
        int signatureHeight = 77;
        float scaleWidth = ((float) signatureWidth) / width;
        float scaleHeight = ((float) signatureHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);  //按比例扩大缩小
        // The filter flag set to true smooths the resampling while shrinking.
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        int newWidth = newbm.getWidth();
        int newHeight = newbm.getHeight();
        return newbm;
    }




    //以白色背景保存成png
    public boolean saveBitmapToJPG(Bitmap bitmap, String file) {
        // Draws onto an opaque ARGB_8888 canvas filled white first, so transparent pad pixels
        // become white in the file. Returns what ImageUtils.save reports, and false means the
        // write failed.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);
        boolean save = ImageUtils.save(newb, file, Bitmap.CompressFormat.PNG);
        Log.d("file", "签名文件保存 save = "+save);
        return save;
    }

    /**
     * A single shared instance. Saved values stay until the same key is saved again, since nothing
     * removes entries.
     */
    public static class DataHolder {
        private static final DataHolder holder = new DataHolder();
        Map<String, WeakReference<String>> data = new HashMap<>();
        private final Map<String, String> kept = new HashMap<>();

        /**
         * Writes both maps under the same key, replacing any earlier value.
         */
        private void save(String id, String data){
            this.kept.put(id, data);
            this.data.put(id, new WeakReference<>(data));
        }

        String get(String id){
            WeakReference<String> wf = data.get(id);
            if(wf != null){
                return wf.get();
            }
            return "";
        }

        public static DataHolder getInstance() {
            return holder;
        }
    }

}
