/*
 * Response wrapping an array of ad breaks, of which only the first is exposed. Each break holds
 * pre-roll, mid-roll and post-roll cue arrays. The getters return these through
 * AdAvailabilityFilter, dropping cues the ad manager excludes, and mid-roll cues can also be
 * grouped into time slots.
 */
package app.download.model;

import com.prinorix.app.App;

import app.content.cue.AdCue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AdResponse extends BaseMessageResponse {

    private AdBreaks[] objects;

    public AdBreaks getAdBreak() {
        // Returns null when the array is absent or empty, so callers must check for null.
        return isEmpty() ? null : objects[0];
    }

    public boolean isEmpty() {
        return objects == null || objects.length == 0;
    }


    public static class AdBreaks implements Serializable {

        private AdCue[] midRoll;
        private AdCue[] postRoll;
        private AdCue[] preRoll;

        /**
         * A null array yields an empty immutable list. Otherwise the result is a new list that
         * keeps the cues' original order.
         */
        public List<AdCue> filterAvailable(final AdCue[] cues) {
            if (cues == null) {
                return Collections.emptyList();
            }
            return (List<AdCue>) Stream.of(cues)
                    .filter(new AdAvailabilityFilter(this))
                    .collect(Collectors.toList());
        }

        public List<AdCue> getMidRoll() {
            return filterAvailable(midRoll);
        }

        public Map<Long, List<AdCue>> getMidRollByTimeSlot() {
            final HashMap<Long, List<AdCue>> timeslotMap = new HashMap<>();
            // Cues are visited in array order, so each slot's list keeps that order.
            for (AdCue cue : midRoll) {
                // Skips a product offering cue that has no items, whose first item is null, or
                // whose first item has no children.
                if ("product_offering".equals(cue.getCueType())
                        && (cue.getItems().isEmpty() || cue.getItems().get(0) == null
                        || cue.getItems().get(0).getChildren().isEmpty())) {
                    continue;
                }
                if (App.instance.appComponent.adManager().isExcluded(cue.getAdId())) {
                    continue;
                }
                // Integer division groups start times into buckets of ten: start times 20 through
                // 29 all land in slot 2, and 30 lands in slot 3.
                long slot = cue.getStartTime() / 10;
                List<AdCue> timeslotAds = timeslotMap.get(slot);
                if (timeslotAds == null) {
                    timeslotAds = new ArrayList<>();
                }
                timeslotAds.add(cue);
                timeslotMap.put(slot, timeslotAds);
            }
            return timeslotMap;
        }

        public List<AdCue> getPostRoll() {
            return filterAvailable(postRoll);
        }

        public List<AdCue> getPreRoll() {
            return filterAvailable(preRoll);
        }

        /**
         * Builds the full filtered list only to test its size. The result is true when at least
         * one mid-roll cue survives exclusion.
         */
        public boolean hasMidRoll() {
            return !filterAvailable(midRoll).isEmpty();
        }

    }

}
