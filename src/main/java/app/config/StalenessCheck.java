/*
 * A Function fixed to one lastCheck time that tests the elapsed wall-clock time against an
 * interval it is given.
 */
package app.config;

import java.util.function.Function;

/**
 * Given an interval in milliseconds, tells whether more than that has passed since lastCheck (a
 * System.currentTimeMillis() time).
 */
public final class StalenessCheck implements Function {
    public final long lastCheck;

    public StalenessCheck(long lastCheck) {
        this.lastCheck = lastCheck;
    }

    @Override
    public final Object apply(Object o) {
        // The test is strict: lastCheck 1000, now 6000 and interval 5000L give false. The argument
        // must be a Long.
        return System.currentTimeMillis() - lastCheck > (Long) o;
    }
}
