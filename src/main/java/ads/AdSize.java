package ads;

import android.content.Context;

/**
 * The SDK's banner size in dp. An adaptive size takes the width it is given and the standard height
 * for it; an inline size also takes a maximum height. Its score, the height, ranks sizes.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, 0);
    public static final AdSize LEADERBOARD = new AdSize(728, 90, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 0);
    public static final AdSize DEFAULT = BANNER;
    public static final AdSize SMALL = BANNER;
    public static final AdSize MEDIUM = LEADERBOARD;
    public static final AdSize LARGE = MEDIUM_RECTANGLE;

    public final int width;
    public final int height;
    /** 0 fixed, 1 adaptive, 2 inline */
    public final int mode;

    public AdSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    public int getScore() {
        return height;
    }

    public boolean isAdaptive() {
        return mode == 1;
    }

    public boolean isInline() {
        return mode == 2;
    }

    public boolean isAdaptiveSize() {
        return isAdaptive();
    }

    /** An inline size, which takes the width it is given, as bid requests name it. */
    public boolean isSmartBanner() {
        return isInline();
    }

    /** The size that takes the width it is given: this one when it is adaptive or inline. */
    public AdSize getAdaptiveSize() {
        return mode == 0 ? null : this;
    }

    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    /** The fixed size this one stands for: the medium rectangle from 250 dp high, the leaderboard from 90. */
    public AdSize getBaseSize() {
        if (height >= 250) return MEDIUM_RECTANGLE;
        if (height >= 90 && width >= 728) return LEADERBOARD;
        return BANNER;
    }

    public int widthPixels(Context context) {
        return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int widthInPixels(Context context) {
        return widthPixels(context);
    }

    public int heightInPixels(Context context) {
        return heightPixels(context);
    }

    public int heightPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width
                && ((AdSize) other).height == height && ((AdSize) other).mode == mode;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + mode;
    }

    @Override
    public String toString() {
        return "(" + width + "x" + height + ")";
    }
}
