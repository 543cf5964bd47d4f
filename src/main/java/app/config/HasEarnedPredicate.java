/*
 * Tests a map entry whose value is a list of ad cues and accepts it when at least one cue has the
 * user interaction type.
 */
package app.config;

import app.util.RxLists;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class HasEarnedPredicate implements Predicate
{
    public final AdsManager owner;

    @Override
    public final boolean test(Object o)
    {
        Map.Entry entry = (Map.Entry) o;
        List value = (List) entry.getValue();
        // A null list is rejected. An empty list is also rejected, because its filtered count is
        // 0.
        if (value != null)
        {
            Stream stream = RxLists.of(value);
            if (stream.filter(UserInteractionPredicate.instance).count() > 0L)
                return true;
        }
        return false;
    }

    public HasEarnedPredicate(AdsManager adsManager)
    {
        this.owner = adsManager;
    }
}
