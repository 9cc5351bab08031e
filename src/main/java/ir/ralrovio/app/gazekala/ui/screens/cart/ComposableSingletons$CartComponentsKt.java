/*
 * Holds two shared composable lambdas that render a Long money amount as text inside an
 * AnimatedContent block, whose target state is that amount. Each lambda formats the amount through
 * orderMoney and draws it through the LocalizedText Text function on one line, with ellipsis
 * overflow. The two differ only in typography and color. Each lambda is created once in a static
 * field by composableLambdaInstance and handed out by its getter, so every caller shares the same
 * instance. Tracing calls surround the drawing only while a trace is in progress.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextOverflow;

import ir.ralrovio.app.gazekala.core.currency.AppCurrencyKt;
import ir.ralrovio.app.gazekala.ui.components.LocalizedTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$CartComponentsKt {
    public static final ComposableSingletons$CartComponentsKt INSTANCE = new ComposableSingletons$CartComponentsKt();

    // Animated amount in titleSmall, on-surface color, single line
    private static Function4<AnimatedContentScope, Long, Composer, Integer, Unit> _lambda$_234969071 = (Function4) ComposableLambdaKt.composableLambdaInstance(-234969071,
            false,
            (Function4<AnimatedContentScope, Long, Composer, Integer, Unit>) ($this$AnimatedContent, amountBoxed, composer, changedBoxed) -> {
        // The Function4 signature passes the amount and change flags boxed, so both are unboxed
        // first; amount is the target state AnimatedContent is currently showing.
        long amount = (long) amountBoxed;
        int changed = (int) changedBoxed;
        // A null scope receiver fails here with an exception, before any composition work starts.
        Intrinsics.checkNotNullParameter($this$AnimatedContent, "$this$AnimatedContent");
        // Records source-location metadata for Compose tooling; it has no effect on what is drawn.
        ComposerKt.sourceInformation(composer,
                "C177@7339L17,178@7404L10,179@7473L11,176@7302L310:CartComponents.kt#x0x1vx");
        // Trace events are sent only while a trace is active, so ordinary rendering skips both the
        // start and the end call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-234969071, changed, -1,
                    "ir.ralrovio.app.gazekala.ui.screens.cart.ComposableSingletons$CartComponentsKt.lambda$-234969071.<anonymous> (CartComponents.kt:176)");
        }
        // orderMoney is itself composable, so it takes the current composer plus a mask of this
        // lambda's change flags instead of just the number.
        String formatted = AppCurrencyKt.orderMoney(amount, composer, changed >> 3 & 0xe);
        TextStyle titleSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleSmall();
        // Draws the formatted text with the on-surface color and ellipsis overflow, so a figure
        // wider than its space is cut off rather than wrapped onto a second line.
        LocalizedTextKt.Text_IbK3jfQ(formatted, null,
                MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU(), 0L, null,
                null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null,
                titleSmall, false, composer, 0, 3120, 186362);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    });

    // Animated amount in titleMedium, primary color, single line
    private static Function4<AnimatedContentScope, Long, Composer, Integer, Unit> lambda$761566096 = (Function4) ComposableLambdaKt.composableLambdaInstance(761566096,
            false,
            (Function4<AnimatedContentScope, Long, Composer, Integer, Unit>) ($this$AnimatedContent, amountBoxed, composer, changedBoxed) -> {
        // Follows the same steps as the first lambda: unbox, check the receiver, record source
        // data, format, draw, and trace only when active.
        long amount = (long) amountBoxed;
        int changed = (int) changedBoxed;
        Intrinsics.checkNotNullParameter($this$AnimatedContent, "$this$AnimatedContent");
        ComposerKt.sourceInformation(composer,
                "C326@12295L17,327@12360L10,328@12430L11,325@12258L309:CartComponents.kt#x0x1vx");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(761566096, changed, -1,
                    "ir.ralrovio.app.gazekala.ui.screens.cart.ComposableSingletons$CartComponentsKt.lambda$761566096.<anonymous> (CartComponents.kt:325)");
        }
        String formatted = AppCurrencyKt.orderMoney(amount, composer, changed >> 3 & 0xe);
        TextStyle titleMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleMedium();
        // Besides the titleMedium style, this call differs from the first lambda only in using the
        // primary color; the overflow and single-line settings match.
        LocalizedTextKt.Text_IbK3jfQ(formatted, null,
                MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getPrimary_0d7_KjU(), 0L, null,
                null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null,
                titleMedium, false, composer, 0, 3120, 186362);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    });

    /**
     * Returns the one stored lambda rather than building a new one, so repeated reads give the
     * same object.
     */
    public final Function4<AnimatedContentScope, Long, Composer, Integer, Unit> getLambda$_234969071$app_release() {
        return _lambda$_234969071;
    }

    public final Function4<AnimatedContentScope, Long, Composer, Integer, Unit> getLambda$761566096$app_release() {
        return lambda$761566096;
    }
}
