// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): what both unit controllers keep: the spot, and the impression data of its ad.
package com.fyber.inneractive.sdk.external;

abstract class UnitController implements InneractiveUnitController {
    InneractiveAdSpot spot;
    private static int count;

    ImpressionData impression() {
        return new ImpressionData("dtexchange-" + (++count));
    }
}
