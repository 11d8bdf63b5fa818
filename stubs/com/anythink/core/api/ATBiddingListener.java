/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

/** Hears the outcome of an adapter's bid; cache is the loaded ad where the adapter hands one. */
public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object cache);
}
