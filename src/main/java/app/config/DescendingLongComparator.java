/*
 * Orders boxed Long values from largest to smallest by swapping the operands of Long.compareTo;
 * other argument types fail the cast.
 */
package app.config;

import java.util.Comparator;

public final class DescendingLongComparator
    implements Comparator
{

    public static final DescendingLongComparator instance = new DescendingLongComparator();

    @Override
    public final int compare(Object first, Object second)
    {
        // Example: compare(3L, 7L) returns a positive number, so 7 sorts ahead of 3.
        return ((Long) second).compareTo((Long) first);
    }
}
