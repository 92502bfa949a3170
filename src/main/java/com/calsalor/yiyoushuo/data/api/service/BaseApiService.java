/*
 * Shared helper that makes each service observable subscribe and deliver on RxJava's io scheduler,
 * so callers switch threads for UI.
 */
package com.calsalor.yiyoushuo.data.api.service;

import io.reactivex.Observable;

public class BaseApiService {
    protected <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
