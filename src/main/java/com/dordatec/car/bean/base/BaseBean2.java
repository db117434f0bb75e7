package com.dordatec.car.bean.base;

/**
 * Response envelope whose data is of type T.
 */
public class BaseBean2<T> extends BaseBean {
    /**
     * Only meaningful when getCode() is 0.
     */
    private T data;

    public T getData() {
        return data;
    }
}
