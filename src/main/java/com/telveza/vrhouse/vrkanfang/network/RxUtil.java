/*
 * Rx transformers that subscribe on the io scheduler and deliver on the Android main thread.
 * Others unwrap BaseResponse envelopes into their payload or into an error mapped by
 * ExceptionManager.
 */
package com.telveza.vrhouse.vrkanfang.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtil {


    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * A state other than "200" becomes an ApiException with the response's code and message. Every
     * error, that one and upstream failures alike, then passes through
     * ExceptionManager.handleException before reaching the subscriber.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        return tObservable -> tObservable.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
            @Override
            public Observable<T> call(BaseResponse<T> tBaseHttpResult) {
                if (tBaseHttpResult.isSuccess()) {
                    return createData(tBaseHttpResult.getData());
                } else {
                    return Observable.error(new ApiException(tBaseHttpResult.getCode(),
                            tBaseHttpResult.getMsg()));
                }
            }
        }).onErrorResumeNext(throwable -> Observable.error(ExceptionManager.handleException(throwable)));
    }

    /**
     * Same error mapping for streams without an envelope: each item is re-emitted unchanged.
     */
    public static <T> Observable.Transformer<T, T> handleResult_else() {
        return observable -> observable
                .flatMap(RxUtil::createData)
                .onErrorResumeNext(throwable -> Observable
                        .error(ExceptionManager.handleException(throwable)));
    }


    /**
     * Emits the single value, null included, then completes. An exception thrown from the
     * subscriber's onNext is mapped and delivered to onError instead.
     */
    public static <T> Observable<T> createData(final T data) {
        return Observable.create(subscriber -> {
            try {
                subscriber.onNext(data);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(ExceptionManager.handleException(e));
            }
        });
    }

}
