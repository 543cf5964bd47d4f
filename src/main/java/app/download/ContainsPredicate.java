package app.download;

import java.util.function.Predicate;

import app.download.content.ContentItem;

public final class ContainsPredicate implements Predicate {
        public final String value;

        public ContainsPredicate(String value) {
            this.value = value;
        }

        /**
         * Test the given input value and return a boolean.
         *
         * @param item the value
         *
         * @return the boolean
         */
        @Override public final boolean test(Object item) {
            // True when the item's keys contain the value. Non-ContentItem input throws
            // ClassCastException.
            return ((ContentItem) item).keys.contains(this.value);
        }
    }
