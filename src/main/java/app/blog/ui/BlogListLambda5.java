/*
 * A composable body that resolves one string resource and passes it to ComposeJava.text, unless it
 * can skip. Tracing wraps that call only while a trace is in progress, using the key
 * BlogListComposables registered.
 */
package app.blog.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import privacysettings.ComposeJava;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

public final class BlogListLambda5 implements Function2 {
    public static final BlogListLambda5 INSTANCE = new BlogListLambda5();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes changed and forwards to the typed overload, returning Unit as the Object result.
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // With changed 6, 6&3=2, so a skipping composer goes to skipToGroupEnd; with changed 0 the
        // text is always produced.
        if((changed & 3) != 2 || !composer.getSkipping()) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1380672390, changed, -1, "com.valsania.englishradio.views.tabviews.publics.blogs.ComposableSingletons$BlogListViewKt.lambda-5.<anonymous> (BlogListView.kt:521)");
            }

            // Reads the string resource with this id via the composer and gives the result to
            // ComposeJava.text in the same composition.
            ComposeJava.text(StringResources_androidKt.stringResource(2131886969, composer, 6), composer, 0);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
        } else {
            composer.skipToGroupEnd();
        }

    }
}
