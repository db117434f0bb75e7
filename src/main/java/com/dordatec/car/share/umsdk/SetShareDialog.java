/*
 * Shows a dialog at the bottom of the screen with a grid of share targets from
 * ShareItemBean.getShareData and a cancel button. Tapping a target closes the dialog and passes
 * the tapped view and its grid position to the listener from setOnClickShareFragmentViewListener.
 * With the default data, position 0 is WeChat and 1 is moments. If no listener is set, a tap only
 * closes the dialog.
 */
package com.dordatec.car.share.umsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordatec.car.R;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.share.umsdk.um.FastClickUtils;
import com.dordatec.car.share.umsdk.um.ShareAdapter;
import com.dordatec.car.share.umsdk.um.ShareItemBean;
import com.dordatec.car.view.fonts.TTFButton;

import java.util.List;

public class SetShareDialog extends Dialog {

    /**
     * Kept so onCreate can build the grid data and adapter with it.
     */
    private Context context;

    private OnClickDialogOrFragmentViewListener<Integer> onClickDialogOrFragmentViewListener;

    public SetShareDialog(Context context) {
        super(context, R.style.BaseDialogDark);
        this.context = context;
    }

    public void setOnClickShareFragmentViewListener(OnClickDialogOrFragmentViewListener<Integer> listener) {
        this.onClickDialogOrFragmentViewListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_um_share);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;// 新位置X坐标
            // Setting y to the full display height pushes the window to the bottom edge, and
            // MATCH_PARENT width makes it span the screen.
            lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight(); //底部显示
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            onWindowAttributesChanged(lp);
            dialogWindow.setWindowAnimations(R.style.BottomViewAnimStyle);
        }

        GridView shareGv = (GridView) findViewById(R.id.dialog_share_gv);
        shareGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<ShareItemBean> beans = ShareItemBean.getShareData(context);
        ShareAdapter adapter = new ShareAdapter(context, beans);
        shareGv.setAdapter(adapter);
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is handled only when FastClickUtils.isFastClick returns true; otherwise it
                // is dropped and the dialog stays open.
                if (!FastClickUtils.isFastClick()) return;
                // The dialog is dismissed before the callback, so the listener runs while it is
                // already closing.
                dismiss();
                if (onClickDialogOrFragmentViewListener != null)
                    onClickDialogOrFragmentViewListener.onClickView(view, position);
            }
        });

        TTFButton cancelBtn = (TTFButton) findViewById(R.id.btn_cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
