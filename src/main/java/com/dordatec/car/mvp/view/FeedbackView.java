/*
 * A view with BaseBean as its main data, plus image and video callbacks that take FileUploadBean
 * lists and have no error counterparts.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.FileUploadBean;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.mvp.base.BaseMvpView;

import java.util.List;

public interface FeedbackView extends BaseMvpView<BaseBean> {

    void onShowImageData(List<FileUploadBean> mData);

    void onShowVideoData(List<FileUploadBean> mData);
}
