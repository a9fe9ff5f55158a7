package androidx.lifecycle;

/**
 * The lifecycle object that LocalsFactory (mode 1) makes as a default.
 */
public final class L_2 {
}
