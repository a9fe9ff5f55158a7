package refs

import java.lang.ref.WeakReference

/** Holds a weak reference; ref, value and reference are one field under the names callers use. */
class WeakHolder<T>(@JvmField var ref: WeakReference<out T>? = null, val flags: Int = 0) {
    var value: WeakReference<out T>?
        get() = ref
        set(value) { ref = value }
    var reference: WeakReference<out T>?
        get() = ref
        set(value) { ref = value }
}
