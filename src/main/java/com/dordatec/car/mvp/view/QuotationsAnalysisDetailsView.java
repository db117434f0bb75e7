package com.dordatec.car.mvp.view;

import com.dordatec.car.bean.QuotationsAnalysisDetails;
import com.dordatec.car.mvp.base.BaseMvpView;

/**
 * 报价分析
 *
 */

public interface QuotationsAnalysisDetailsView extends BaseMvpView<QuotationsAnalysisDetails> {
}
