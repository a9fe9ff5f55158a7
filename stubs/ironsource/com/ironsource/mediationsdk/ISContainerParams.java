// Stand-in for the ironSource SDK: the container size of a banner.
package com.ironsource.mediationsdk;

public class ISContainerParams {
    private final int width;
    private final int height;

    public ISContainerParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
