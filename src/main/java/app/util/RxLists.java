package app.util;

import h.a.k0.o2;

import java.util.List;

/**
 * Streams of lists.
 */
public final class RxLists {
    private RxLists() {
    }

    public static <T> o2<T> of(List<T> list) {
        return e.r.a.a.i_2.H0(list);
    }
}
