/*
 * Wraps Compose library composables and layout-node setters in plain static methods, so lowered
 * screen code such as GuideScreen can emit a layout node and call library composables with the
 * composer it holds. A screen creates a node with NODE, then passes each field value and its
 * setter to set, all before it ends the node. Every set call reads one remembered slot, so the
 * calls must come in the same order on each composition. Most wrappers fix the library's optional
 * arguments and pass zero or fixed changed and default masks.
 */
package app.ui.compose;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Objects;

/**
 * The library composables that lowered Kotlin code calls with its explicit composer: Kotlin may not
 * pass a composer to a composable, Java may.
 */
public final class ComposeCalls {
    private ComposeCalls() {
    }

    // A layout node as Layout's inline body emits it: its factory and the setters of its fields.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function0<Object> NODE = (Function0) ComposeUiNode.Companion.getConstructor();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function2<Object, Object, Unit> SET_MEASURE_POLICY = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function2<Object, Object, Unit> SET_LOCALS = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function2<Object, Object, Unit> SET_KEY_HASH = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Function2<Object, Object, Unit> SET_MODIFIER = (Function2) ComposeUiNode.Companion.getSetModifier();

    /** Updater.set: the value goes to the node when it is new or changed. */
    public static void set(Composer composer, Object value, Function2<Object, Object, Unit> setter) {
        // While inserting, the value is always applied. Otherwise it is applied only when it
        // differs from the value remembered at this slot, so an unchanged policy or modifier does
        // not reach the node again.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            // The value is stored before it is applied, so the next composition compares against
            // it.
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static void backHandler(boolean enabled, Function0<Unit> onBack, Composer composer, int changed) {
        // The default mask 0 makes BackHandler use both the enabled flag and the callback given.
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, 0);
    }

    public static MeasurePolicy columnPolicy(Alignment.Horizontal alignment, Composer composer, int changed) {
        // Children are stacked from the top, and each one is placed by the given horizontal
        // alignment.
        return ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, changed);
    }

    public static Modifier weight(Modifier modifier) {
        // Fill true makes the child take its whole share of the height left by the unweighted
        // siblings.
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }

    public static void spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }

    public static String string(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static LifecycleOwner lifecycleOwner(Composer composer) {
        // Reads the lifecycle owner that the composition provides at this point.
        return composer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
    }

    public static void disposableEffect(Object key, Function1<DisposableEffectScope, DisposableEffectResult> effect,
                                        Composer composer) {
        // The effect runs when the key is first composed and again after each key change, and the
        // previous result is disposed before each rerun.
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    public static Painter painter(int id, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }

    public static void image(Painter painter, Modifier modifier, ContentScale contentScale, Composer composer) {
        // No content description is passed, and the image is centred in its bounds at full
        // opacity.
        ImageKt.Image(painter, null, modifier, Alignment.Companion.getCenter(), contentScale, 1f, null, composer, 48, 0);
    }

    public static void lazyColumn(Modifier modifier, Function1<LazyListScope, Unit> content, Composer composer) {
        // The default mask 254 sets bits 1 to 7, so the seven parameters after the modifier take
        // their defaults. The nulls and falses passed for them are not read, and only the modifier
        // and content are used.
        LazyDslKt.LazyColumn(modifier, null, null, false, null, null, null, false, content, composer, 0, 254);
    }

    public static MeasurePolicy boxPolicy(Alignment alignment) {
        // With false, min constraints are not passed down to the children.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
    }

    public static MeasurePolicy rowPolicy(Composer composer) {
        // Children are laid out from the start edge and aligned to the top.
        return RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
    }
}
