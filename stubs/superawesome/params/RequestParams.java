// Stand-in for the SuperAwesome SDK's ad request options (params.RequestParams): the stand-in reads none of them.
package params;

public class RequestParams {
    /** A choice that a request sends as its ordinal. */
    public enum Mode {
        DEFAULT
    }

    public RequestParams(Boolean parentalGate, Boolean bumperPage, Boolean rewarded, Integer mode, Boolean g,
                         Boolean muted, Boolean h, Integer orientation, Integer closeDelay) {
    }
}
