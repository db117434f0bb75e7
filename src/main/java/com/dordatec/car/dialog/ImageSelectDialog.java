/*
 * Bottom dialog offering camera or album as the image source. BaseBottomDialog obtains the layout
 * from setLayout and wires the views in initView. Each choice dismisses the dialog and passes its
 * own TextView with an empty payload to the inherited listener, so the caller tells the choices
 * apart by view id.
 */
package com.dordatec.car.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.base.BaseBottomDialog;

@SuppressLint("NonConstantResourceId")
public class ImageSelectDialog extends BaseBottomDialog {
    public ImageSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_select_image;
    }

    @Override
    protected void initView() {
        TextView tvTackPhoto = findViewById(R.id.tv_tack_photo);
        TextView tvPhotoAlbum = findViewById(R.id.tv_photo_album);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvTackPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    // The clicked TextView itself is the signal; the payload stays empty.
                    onClickDialogOrFragmentViewListener.onClickView(tvTackPhoto, "");
                }
            }
        });
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(tvPhotoAlbum, "");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and does not notify the listener.
                dismiss();
            }
        });
    }
}
