package com.dordatec.car.http.ssl;

/**
 * 兼容TLS
 */
@Deprecated
public class CompatSSLSocketFactory extends TLSSocketFactory {

}
