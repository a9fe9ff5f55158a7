package app.ui.screens;

import androidx.compose.runtime.Composer;

import recompose.ChangedFlags;

/**
 * Compose content lambda that renders a LabeledButton from the stored label and Function0, with
 * flags from ChangedFlags.update(1).
 */
public final class LabeledButtonContent implements functions.Function2 {
    public final String label;
    public final functions.Function0 content;

    public LabeledButtonContent(String str, functions.Function0 function0, int i) {
        this.label = str;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = ChangedFlags.update(1);
        ActivityScreenKt.LabeledButton(this.label, this.content, composer, flags);
        return lang.Unit.INSTANCE;
    }
}
