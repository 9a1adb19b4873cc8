/*
 * Supplies, for each filter option, a Guava Predicate that tests one Campground for one feature.
 * Callers pick a constant and call getPredicate, which builds a new anonymous predicate on each
 * call; the constants share no state. The boolean filters return the campground's flag as it is,
 * while the internet, tenting and pets filters inspect text fields, the last two against exact,
 * case-sensitive wording.
 */
package com.drarerel.gscamping.Enums;

import com.drarerel.gscamping.Data.Campground;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;

public enum FilterBy {
    SWIMMING{
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>(){
                @Override
                public boolean apply(Campground test) {
                    return test.getSwimming();
                }
            };
        }
    },
    INTERNET {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    // Any non-empty internet text counts as having internet, whatever it says;
                    // null and empty both fail.
                    return !Strings.isNullOrEmpty(test.getInternet());
                }
            };
        }
    },
    TENTING {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    // nullToEmpty turns a missing policy into an empty string, so the comparison
                    // gives false instead of throwing; only this exact, case-sensitive text
                    // passes.
                    String tents = Strings.nullToEmpty(test.getTentsPolicy());
                    return tents.equals("Tent Camping Allowed");
                }
            };
        }
    },
    BIG_RIG {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    return test.getBigRigSites();
                }
            };
        }
    },
    FIFTY_AMPS{
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    return test.getFiftyAmps();
                }
            };
        }
    },
    OPEN_ALL_YEAR {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    return test.getOpenAllYear();
                }
            };
        }
    },
    PETS {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    String pets = test.getPetsPolicy();
                    // Only these two exact texts pass; a null or empty policy, or any other
                    // wording such as "pets ok", gives false.
                    if (!Strings.isNullOrEmpty(pets)) {
                        if (pets.equals("Pets OK") || pets.equals("Pet Restrictions")) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
    },
    OFFERS {
        @Override
        public Predicate<Campground> getPredicate() {
            return new Predicate<Campground>() {
                @Override
                public boolean apply(Campground test) {
                    // getOffersAvailable is a Boolean object (SortBy calls equals on it), so it is
                    // unboxed here and must be non-null.
                    return test.getOffersAvailable();
                }
            };
        }
    };
    /**
     * Each constant overrides this and returns a freshly built predicate on every call.
     */
    public abstract Predicate<Campground> getPredicate();
}
