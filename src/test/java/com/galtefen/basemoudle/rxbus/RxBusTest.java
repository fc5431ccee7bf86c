package com.galtefen.basemoudle.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    /** An event reaches only the subscribers of its code whose type it has. */
    @Test
    public void deliveryByCodeAndType() {
        final List<Object> strings = new ArrayList<>();
        final List<Object> ints = new ArrayList<>();
        Disposable a = RxBus.getDefault().toObservable(1, String.class).subscribe(strings::add);
        Disposable b = RxBus.getDefault().toObservable(1, Integer.class).subscribe(ints::add);
        RxBus.getDefault().post(1, "x");
        RxBus.getDefault().post(2, "other code");
        RxBus.getDefault().post(1, 5);
        a.dispose();
        RxBus.getDefault().post(1, "after dispose");
        b.dispose();
        assertEquals(Arrays.asList("x"), strings);
        assertEquals(Arrays.asList(5), ints);
    }
}
