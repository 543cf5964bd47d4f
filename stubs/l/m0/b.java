// Stand-in for the HTTP client's internal utilities.
package l.m0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class b {
    private b() {}

    /** A duration as whole milliseconds; throws for a negative or too large one. */
    public static int b(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalArgumentException(name + " < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
        return (int) millis;
    }

    /** An unmodifiable copy of the list. */
    public static <T> List<T> y(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
