package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of completing a find-car request; only code and message are read.
 */
public class CompleteSeekParent extends BaseBean {
}
