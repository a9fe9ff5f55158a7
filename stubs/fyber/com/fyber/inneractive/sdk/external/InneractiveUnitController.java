// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): what shows a spot's ad.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    /** Why a shown ad could not display. */
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
