/*
 * Zero-argument factory whose result depends on the mode. Mode 0 returns Unit and mode 1 builds a
 * new androidx.lifecycle.L_2. Mode 2 and every other value throw IllegalStateException naming a
 * missing CompositionLocal.
 */
package app.ui.screens;

public final class LocalsFactory implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public LocalsFactory(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return new androidx.lifecycle.L_2();
            case 2:
                // Only mode 2 names the saved-state registry owner; negative modes and those above
                // 2 name the lifecycle owner.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            default:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
        }
    }
}
