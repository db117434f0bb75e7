/*
 * Adds a more pair carrying the same QuotationsAnalysisParent type as the base view, with the
 * error method taking a message string.
 */
package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 历史报价
 *
 */

public interface SearchQuotationsAnalysisView extends BaseMvpView<QuotationsAnalysisParent> {
    void onShowMoreQuotationsData(QuotationsAnalysisParent quotationsAnalysis);
    void onShowMoreQuotationsDataError(String errorMsg);
}
