/*
 * Holds a response whose payload is parsed from the JSON field "data".
 */
package com.dordatec.car.http.json;

import com.google.gson.annotations.SerializedName;
import com.dordatec.car.bean.base.BaseBean;

public class RawResponseData<T> extends BaseBean {
    @SerializedName("data")
    public T data;
}
