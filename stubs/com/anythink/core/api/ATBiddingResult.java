/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

/** A bid: won with its price in the currency given, or lost with the reason. */
public final class ATBiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final ATAdConst.CURRENCY currency;
    public final String errorMsg;

    private ATBiddingResult(boolean isSuccess, double price, ATAdConst.CURRENCY currency, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    /**
     * token and notice are ignored in this stub, unlike the SDK's result, which holds them.
     */
    public static ATBiddingResult success(double price, String token, Object notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, currency, null);
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, null, errorMsg);
    }
}
