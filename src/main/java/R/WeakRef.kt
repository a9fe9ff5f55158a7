/*
 * Typed WeakReference subclass that holds its referent only weakly.
 */
package R

import java.lang.ref.WeakReference

class WeakRef<T>(o: T) : WeakReference<T>(o)
