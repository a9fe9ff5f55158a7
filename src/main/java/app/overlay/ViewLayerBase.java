package app.overlay;

/**
 * The base of CanvasLayer.
 */
public class ViewLayerBase {
}
