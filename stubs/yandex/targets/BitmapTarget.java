// Stands in for the Yandex Mobile Ads SDK's image download callback, given the image when it arrives.
package targets;

import bitmaps.BitmapHolder;
import hosts.TargetHost;

public abstract class BitmapTarget {
    protected final TargetHost host;

    public BitmapTarget(TargetHost host) {
        this.host = host;
    }

    public abstract void draw(BitmapHolder bitmapHolder);
}
