/*
 * Supplies two shared composable lambdas for the cart screen: an icon for the clear-all action and
 * a shimmering placeholder row for a lazy list while items load. Both are built once into static
 * fields by composableLambdaInstance and handed out through getters. Each body first asks the
 * composer, from its change flags, whether it must run; when it need not, it skips to the end of
 * its group and leaves what was composed before in place. Tracing calls surround the drawing only
 * while a trace is active.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.DeleteSweepKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import ir.ralrovio.app.gazekala.R;
import ir.ralrovio.app.gazekala.ui.components.loading.ShimmerKt;
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$CartScreenKt {
    public static final ComposableSingletons$CartScreenKt INSTANCE = new ComposableSingletons$CartScreenKt();

    // Icon for the "clear all" action, tinted with the error color
    private static Function2<Composer, Integer, Unit> lambda$1760538505 = (Function2) ComposableLambdaKt.composableLambdaInstance(1760538505,
            false, (Function2<Composer, Integer, Unit>) (composer, changedBoxed) -> {
        int changed = (int) changedBoxed;
        ComposerKt.sourceInformation(composer, "C149@6432L39,150@6506L11,147@6339L194:CartScreen.kt#x0x1vx");
        // This lambda takes no inputs besides the composer and its flags, so whether it runs
        // depends only on those flags.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1760538505, changed, -1,
                        "ir.ralrovio.app.gazekala.ui.screens.cart.ComposableSingletons$CartScreenKt.lambda$1760538505.<anonymous> (CartScreen.kt:147)");
            }
            // The content description is read from the cart_clear_all string resource, so
            // accessibility services announce the icon's action instead of treating it as
            // decoration.
            IconKt.Icon_ww6aTOc(DeleteSweepKt.getDeleteSweep(Icons.Outlined.INSTANCE),
                    StringResources_androidKt.stringResource(R.string.cart_clear_all, composer, 0), null,
                    MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU(), composer,
                    0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the icon composed on an earlier pass unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    // Shimmering placeholder card shown for each loading list item
    private static Function4<LazyItemScope, Integer, Composer, Integer, Unit> _lambda$_642509503 = (Function4) ComposableLambdaKt.composableLambdaInstance(-642509503,
            false, (Function4<LazyItemScope, Integer, Composer, Integer, Unit>) ($this$items, index, composer, changedBoxed) -> {
        int changed = (int) changedBoxed;
        // A null item scope receiver fails here with an exception before anything is drawn.
        Intrinsics.checkNotNullParameter($this$items, "$this$items");
        ComposerKt.sourceInformation(composer, "C197@7990L241:CartScreen.kt#x0x1vx");
        // A different flag mask is tested than in the icon lambda, since this lambda receives the
        // item scope and index ahead of the composer.
        if (composer.shouldExecute((changed & 0x81) != 128, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-642509503, changed, -1,
                        "ir.ralrovio.app.gazekala.ui.screens.cart.ComposableSingletons$CartScreenKt.lambda$-642509503.<anonymous> (CartScreen.kt:197)");
            }
            // Each placeholder fills the width at 156 dp tall and is clipped to the card shape
            // before the shimmer is added, so the shimmer stays inside the card outline; the index
            // is not read, so every row looks the same.
            BoxKt.Box(ShimmerKt.shimmerEffect$default(ClipKt.clip(SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth$default((Modifier) Modifier.Companion_2,
                    0.0F, 1, null), Dp.constructor_impl(156)), (Shape) AppShapes.INSTANCE.getCard()), null, 1, null),
                    composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the placeholder drawn on the earlier pass stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * Both getters return the stored instances, so the loading list and the clear-all action reuse
     * one lambda each on every call.
     */
    public final Function4<LazyItemScope, Integer, Composer, Integer, Unit> getLambda$_642509503$app_release() {
        return _lambda$_642509503;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1760538505$app_release() {
        return lambda$1760538505;
    }
}
