/*
 * Returns List.stream for the list; a null list throws NullPointerException.
 */
package app.util;

import java.util.List;
import java.util.stream.Stream;

/**
 * Streams of lists.
 */
public final class RxLists {
    private RxLists() {
    }

    public static <T> Stream<T> of(List<T> list) {
        return list.stream();
    }
}
