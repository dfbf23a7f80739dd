/*
 * A composable body with no content calls of its own. It either skips to the end of its group or,
 * when it runs, only opens and closes a trace section while tracing is active.
 */
package app.blog.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

public final class BlogListLambda1 implements Function2 {
    public static final BlogListLambda1 INSTANCE = new BlogListLambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // The generic Function2 entry unboxes the changed flags to an int and returns Unit,
        // because Function2 must return an Object.
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer is skipping:
        // changed 6 gives 6&3=2 and may skip, while changed 1 gives 1 and always runs.
        if((changed & 3) != 2 || !composer.getSkipping()) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1781717793, changed, -1, "com.valsania.englishradio.views.tabviews.publics.blogs.ComposableSingletons$BlogListViewKt.lambda-1.<anonymous> (BlogListView.kt:399)");
            }

            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
        } else {
            composer.skipToGroupEnd();
        }

    }
}
