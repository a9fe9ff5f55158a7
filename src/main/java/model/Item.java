package model;

/**
 * An item that a NameProvider describes.
 */
public class Item {
}
