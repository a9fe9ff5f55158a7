// Stand-in for the DT Exchange (Fyber) SDK (com.fyber.inneractive.sdk.external): the spot createSpot() makes: a request answers on the main looper, ready with a plain ad
// once the SDK is initialized and online, else with the SDK's error.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

final class AdSpot implements InneractiveAdSpot {
    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener listener;
    private boolean ready;
    private boolean destroyed;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public InneractiveUnitController getSelectedUnitController() {
        return ready ? controllers.get(0) : null;
    }

    @Override
    public void addUnitController(InneractiveUnitController controller) {
        controllers.add(controller);
        ((UnitController) controller).spot = this;
    }

    @Override
    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            InneractiveErrorCode error = !InneractiveAdManager.isInitialized() ? InneractiveErrorCode.SDK_NOT_INITIALIZED
                    : !PlainAd.isOnline(InneractiveAdManager.context) ? InneractiveErrorCode.CONNECTION_ERROR
                    : controllers.isEmpty() ? InneractiveErrorCode.INVALID_INPUT : null;
            if (error != null) {
                listener.onInneractiveFailedAdRequest(this, error);
                return;
            }
            ready = true;
            listener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    /** A bid's ad loads as a request of the spot. */
    @Override
    public void loadAd(String adMarkup) {
        requestAd(new InneractiveAdRequest(adMarkup));
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
