/*
 * Wraps RxJava timers so that a callback runs on a chosen thread, either once after a delay or
 * repeatedly at a fixed period. Each start method builds a new subscriber, stores it in the single
 * shared field and subscribes it. cancel and isUnsubscribed then act on that stored subscriber.
 */
package com.lordera.tm.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxTimer {

    /**
     * Only the most recently started timer is held here, so starting another overwrites it and
     * cancel stops only the newest one.
     */
    private Subscriber<Long> mSubscriber;

    //毫秒
    public void timer(long milliseconds, final RxAction rxAction) {
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long number) {
                if (rxAction != null) {
                    rxAction.action(number);
                }
            }
        };
        // Observable.timer emits a single 0 after the delay, so the callback runs once, on the
        // main thread.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    //毫秒
    public void interval(long milliseconds, final RxAction rxAction) {
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long number) {
                if (rxAction != null) {
                    rxAction.action(number);
                }
            }
        };

        // The zero initial delay makes the first tick, number 0, arrive at once. Later ticks
        // follow every milliseconds with 1, 2, 3 and so on.
        Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    public boolean isUnsubscribed() {
        // Before any timer has been started, this reports false.
        return mSubscriber != null ? mSubscriber.isUnsubscribed() : false;
    }

    public interface RxAction {
        void action(long number);
    }

    public void cancel() {
        if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
            mSubscriber.unsubscribe();
        }
    }

    //毫秒
    public void intervalOnIO(long milliseconds, final RxAction rxAction) {
        mSubscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long number) {
                if (rxAction != null) {
                    rxAction.action(number);
                }
            }
        };

        // Same schedule as interval, but rxAction runs on an IO pool thread, so it must not touch
        // views.
        Observable.interval(0, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(mSubscriber);
    }

}
