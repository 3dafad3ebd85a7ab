/*
 * Result callback: success receives the parsed response as an Object, failure receives an
 * ApiError.
 */
package com.cyrotor.centalineclub.network;

public interface ApiCallBack {

    void success(Object object);

    void failure(ApiError ex);

}
