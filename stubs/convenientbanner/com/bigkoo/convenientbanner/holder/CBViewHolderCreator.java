// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), not served by any registry here: only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator {
    Holder<?> createHolder();
}
