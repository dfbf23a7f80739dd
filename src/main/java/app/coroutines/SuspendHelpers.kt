package app.coroutines

import G.H0_2
import G.Q_2
import O0.e_2
import c1.D_2
import c1.M_2
import c1.b_2
import c1.r_2
import c1.v_2

// Keeps polling until a ready snapshot arrives whose items all pass the filter, then returns its first item.
suspend fun awaitFirstMatch(source: b_2): D_2 {
    // Reads one snapshot before the loop so the first check needs no extra read.
    var snapshot = source.J0()

    // Only the return below exits this loop; the source is read again on every pass with no pause
    // between reads.
    while (true) {
        if (v_2.d(snapshot.b())) {
            val items = snapshot.c()
            if (items.isNotEmpty() && items.all { r_2.a(it) }) {
                return snapshot.c()[0]
            }
        }
        snapshot = source.J0()
    }
}

suspend fun awaitFirstItem(source: b_2): D_2 {
    return awaitFirstMatch(source)
}

suspend fun collectItems(pages: M_2, onItem: (Any?) -> Unit) {
    Q_2.d(pages) { source ->
        val firstMatch = awaitFirstItem(source)
        firstMatch.a()
        onItem(e_2.d(firstMatch.h()))
        // Without a next page, return@d ends this block for the current source and nextPage.a() is
        // skipped.
        val nextPage = H0_2.t(source) ?: return@d
        nextPage.a()
    }
}
