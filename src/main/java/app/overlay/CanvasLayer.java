/*
 * Final subclass of ViewLayerBase that adds no members of its own.
 */
package app.overlay;

public final class CanvasLayer extends ViewLayerBase {
}
