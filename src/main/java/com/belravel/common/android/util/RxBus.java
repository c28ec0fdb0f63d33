package com.belravel.common.android.util;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on rx 1. Events reach the subscribers of their class on the posting thread. The last
 * posted event stays "sticky": a subscriber that registers later for its class gets it at once,
 * until removeLastStickyEvent clears it.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();
    private static final Map<String, RxBus> namedInstances = new HashMap<>();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private volatile Object lastStickyEvent;

    public static RxBus getInstance() {
        return instance;
    }

    /** A separate bus, shared by everyone who asks for the same name. */
    public static synchronized RxBus getNamedInstance(String name) {
        RxBus bus = namedInstances.get(name);
        if (bus == null) {
            bus = new RxBus();
            namedInstances.put(name, bus);
        }
        return bus;
    }

    public void post(Object event) {
        lastStickyEvent = event;
        bus.onNext(event);
    }

    public <T> Subscription register(final Class<T> eventClass, Action1<T> onEvent) {
        Object sticky = lastStickyEvent;
        Observable<T> events = bus.ofType(eventClass);
        if (eventClass.isInstance(sticky)) events = events.startWith(eventClass.cast(sticky));
        return events.subscribe(onEvent);
    }

    public void removeLastStickyEvent() {
        lastStickyEvent = null;
    }
}
