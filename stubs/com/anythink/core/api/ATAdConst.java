/*
 * Stand-in for the ad mediation SDK (com.anythink), which no registry serves: a plain placeholder
 * written from its callers in this project.
 */
package com.anythink.core.api;

public final class ATAdConst {
    private ATAdConst() {
    }

    /** The currency of a bid's price. */
    public enum CURRENCY {
        /**
         * Only RMB_CENT exists in this stub, while the SDK's enum also has USD and RMB.
         */
        RMB_CENT
    }
}
