/*
 * Process-wide event bus over one serialized publish subject, created lazily with double-checked
 * locking. post pushes any object to the current subscribers.
 */
package com.priratix.csda_as.base.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus over one RxJava subject: post an event, observe the events of one class.
 */
public class RxBus {
    /**
     * volatile makes the double-checked creation publish a fully built instance.
     */
    private static volatile RxBus instance;
    /**
     * Serialization lets several threads post safely. PublishSubject replays nothing, so a
     * subscriber misses events posted before it subscribed.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses of eventType.
        return bus.ofType(eventType);
    }

    public <T> Observable<T> mTObservable(Class<T> eventType) {
        return toObservable(eventType);
    }
}
