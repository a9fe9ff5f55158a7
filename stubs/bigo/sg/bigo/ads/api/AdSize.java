// Stand-in for the Bigo Ads SDK: the banner sizes a banner request asks for.
package sg.bigo.ads.api;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {}
}
