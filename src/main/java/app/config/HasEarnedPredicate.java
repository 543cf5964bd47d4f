package app.config;

import app.util.RxLists;

import h.a.k0.c2;
import h.a.k0.o2;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tests a map entry whose value is a list of cues.
 */
public final class HasEarnedPredicate implements Predicate
{
    public final AdsManager owner;

    @Override
    public final boolean test(Object o)
    {
        Map.Entry entry = (Map.Entry) o;
        List value = (List) entry.getValue();
        // A null list gives false without building a stream.
        if (value != null)
        {
            o2 stream = RxLists.of(value);
            // True only when the result of running the list through UserInteractionPredicate is
            // above zero.
            if (((c2) ((c2) stream).b(UserInteractionPredicate.instance)).A() > 0L)
                return true;
        }
        return false;
    }

    public HasEarnedPredicate(AdsManager adsManager)
    {
        this.owner = adsManager;
    }
}
