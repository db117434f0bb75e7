/*
 * Declares the callbacks for a quotation analysis screen on the refreshable base view typed to
 * BrandParent. Quotations and brand vehicle lists each have a first-result pair and a more pair
 * sharing one parent type, with every error method taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.mvp.base.BaseRefreshMvpView;

/**
 * 报价分析
 *
 */

public interface QuotationsAnalysisView extends BaseRefreshMvpView<BrandParent> {
    /**
     * The first quotation result, as QuotationsAnalysisParent.
     */
    void onShowQuotationsData(QuotationsAnalysisParent quotationsAnalysis);
    void onShowQuotationsDataError(String errorMsg);

    /**
     * Same type as onShowQuotationsData, so only the method called tells the two apart.
     */
    void onShowMoreQuotationsData(QuotationsAnalysisParent quotationsAnalysis);
    void onShowMoreQuotationsDataError(String errorMsg);

    /**
     * The first brand vehicle result, as BrandVehicleParent.
     */
    void onShowBrandVehicleList(BrandVehicleParent brandVehicleParent);
    void onShowBrandVehicleListError(String errorMsg);

    /**
     * Same type as onShowBrandVehicleList, so only the method called tells the two apart.
     */
    void onShowMoreBrandVehicleList(BrandVehicleParent brandVehicleParent);
    void onShowMoreBrandVehicleListError(String errorMsg);
}
