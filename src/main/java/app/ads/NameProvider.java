/*
 * Single-method contract that turns an Item into a describing string.
 */
package app.ads;

import model.Item;

public interface NameProvider {
    String describe(Item location);

}
