/*
 * Adds, edits and deletes the user's receiving addresses through the HTTP API and reports each
 * outcome to a ChangeAddressView. Each call lets HttpResultObserver's own onSubscribe and onNext
 * run first. It then keeps the subscription in compositeDisposable, shows the loading indicator on
 * subscribe and hides it in onFinish. A result with code RESULT_SUCCESS goes to the show method
 * for that operation, and any other code sends the server message to its error method.
 */
package com.dordatec.car.mvp.presenter;

import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.mvp.base.BaseMvpPresenter;
import com.dordatec.car.mvp.view.ChangeAddressView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ChangeAddressPresenter extends BaseMvpPresenter<ChangeAddressView> {

    private ChangeAddressView changeAddressView;

    public ChangeAddressPresenter(ChangeAddressView view) {
        this.changeAddressView = view;
    }

    /**
     * The six values go into the map unchanged and nothing here checks them. defaultFlag is sent
     * under the key "defaultFlg", and a null argument is stored as a null map value.
     */
    public void addAddress(String address, String defaultFlag, String houseNo, String name, String phone, String sex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("defaultFlg", defaultFlag);
        map.put("houseNo", houseNo);
        map.put("name", name);
        map.put("phone", phone);
        map.put("sex", sex);

        Observable<ReceivingAddressParent> observable = HttpExecutor.getInstance().geApiService().addUserAddress(map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<ReceivingAddressParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The superclass callback runs before this class adds the subscription and shows
                // loading, and the same order is used in every observer of this class.
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changeAddressView.onShowLoading();
            }

            @Override
            public void onNext(ReceivingAddressParent parent) {
                super.onNext(parent);
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    changeAddressView.onShowData(parent);
                } else {
                    changeAddressView.onShowError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changeAddressView.onHideLoading();
            }
        });
    }

    /**
     * id is passed to updateUserAddress on its own, apart from the map. The map carries the same
     * six keys as addAddress, so an edit sends every field, not only the changed ones.
     */
    public void editAddress(String id, String address, String defaultFlag, String houseNo, String name, String phone,
                            String sex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("defaultFlg", defaultFlag);
        map.put("houseNo", houseNo);
        map.put("name", name);
        map.put("phone", phone);
        map.put("sex", sex);

        Observable<AddressParent> observable = HttpExecutor.getInstance().geApiService().updateUserAddress(id, map);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<AddressParent>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changeAddressView.onShowLoading();
            }

            @Override
            public void onNext(AddressParent parent) {
                super.onNext(parent);
                if (parent.getCode() == HttpConstant.RESULT_SUCCESS) {
                    // A successful edit goes to onShowUpdateAddress, not onShowData, so the view
                    // can tell an edit apart from an add.
                    changeAddressView.onShowUpdateAddress(parent);
                } else {
                    changeAddressView.onShowUpdateAddressError(parent.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changeAddressView.onHideLoading();
            }
        });
    }

    /**
     * A delete sends only the address id; a success passes the plain BaseBean to onShowDeleteData.
     */
    public void deleteAddress(String id) {
        Observable<BaseBean> observable = HttpExecutor.getInstance().geApiService().deleteUserAddress(id);
        HttpExecutor.getInstance().execute(observable, new HttpResultObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
                changeAddressView.onShowLoading();
            }

            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                if (baseBean.getCode() == HttpConstant.RESULT_SUCCESS){
                    changeAddressView.onShowDeleteData(baseBean);
                }else {
                    changeAddressView.onShowDeleteDataError(baseBean.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                changeAddressView.onHideLoading();
            }
        });
    }
}
