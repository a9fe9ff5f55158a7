/*
 * Lets a label and callback pair be handed around as Compose content and drawn later. Each
 * invocation takes the Composer from the first argument, passes label, callback and a fixed flag
 * value to ActivityScreenKt.LabeledButton, and returns Unit. Both values are final, so one
 * instance always draws the same button with the same action.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Compose content lambda that renders a LabeledButton from the stored label and Function0, with
 * flags from RecomposeScopeImplKt.updateChangedFlags(1).
 */
public final class LabeledButtonContent implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final kotlin.jvm.functions.Function0 content;

    public LabeledButtonContent(String str, kotlin.jvm.functions.Function0 function0, int i) {
        this.label = str;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        ActivityScreenKt.LabeledButton(this.label, this.content, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
