/*
 * Declares the base view's result type as a raw org.json JSONObject and adds a file success and
 * error pair.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.mvp.base.BaseMvpView;

import org.json.JSONObject;

/**
 * 寻车上单
 *
 */

public interface SeekCarSendOrderView extends BaseMvpView<JSONObject> {
    void onShowFile(FileUploadParent bean);
    void onShowFileError(String errorMsg);
}
