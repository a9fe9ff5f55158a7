// Stand-in for the InMobi SDK: an ad's preload (a fetch that reports the ad without loading it) and the load of what it fetched.
package com.inmobi.ads;

public final class PreloadManager {
    private final Runnable fetch;
    private final Runnable load;

    PreloadManager(Runnable fetch, Runnable load) {
        this.fetch = fetch;
        this.load = load;
    }

    public void preload() {
        PlainAd.MAIN.post(fetch);
    }

    public void load() {
        load.run();
    }
}
