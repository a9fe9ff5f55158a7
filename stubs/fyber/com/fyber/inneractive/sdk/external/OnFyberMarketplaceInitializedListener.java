// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): told when the SDK's initialization ends.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus { SUCCESSFULLY, FAILED }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
