/*
 * Keeps only the MsgForwardView passed to its constructor; it issues no requests and has no other
 * behavior.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.MsgForwardView;

/**
 * description: 消息中心点击模块
 */
public class MsgForwardPresenter extends BaseMvpPresenter<MsgForwardView> {

    private MsgForwardView msgForwardView;

    public MsgForwardPresenter(MsgForwardView msgForwardView) {
        this.msgForwardView = msgForwardView;
    }
}
