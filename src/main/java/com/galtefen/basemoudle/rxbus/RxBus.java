/*
 * Process-wide event bus built on one serialized PublishSubject. post wraps a code and a payload
 * in a Message. toObservable filters by equal code and payload type, then casts the payload.
 * Subscribers get only events posted after they subscribe.
 */
package com.galtefen.basemoudle.rxbus;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post(code, object) 发出的事件只交给 toObservable 时 code 相同且类型相符的订阅者。
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets several threads call post without mixing up onNext calls on the subject.
     */
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(int code, Object o) {
        bus.onNext(new Message(code, o));
    }

    public <T> Observable<T> toObservable(final int code, final Class<T> eventType) {
        return bus.filter(new Predicate<Message>() {
            @Override
            public boolean test(Message message) {
                // isInstance is false for null, so a post with a null payload reaches no
                // subscriber.
                return message.code == code && eventType.isInstance(message.object);
            }
        }).map(new Function<Message, T>() {
            @Override
            public T apply(Message message) {
                // The cast cannot fail, because the filter has already checked the type.
                return eventType.cast(message.object);
            }
        });
    }

    private static class Message {
        final int code;
        final Object object;

        Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
