// Stand-in for the Bigo Ads SDK: a loaded ad, which can expire and is destroyed when done.
package sg.bigo.ads.api;

public interface Ad {
    boolean isExpired();

    void destroy();
}
