/*
 * Builds the radio screen's pieces: a For You entry page, an on-air info block, a pin error row
 * with retry, a sign-in prompt for pinning, and a value dialog. Each function works the same way.
 * It folds its arguments into a dirty mask derived from changed, with three bits per parameter. It
 * runs its body only when b.V allows. It rebuilds a value read with b.S only when that value
 * equals za1.a or an input check fires, then passes the new value to b.o0. At the end it gives
 * b.v()'s scope an object built from its own arguments and the original changed.
 */
@file:Suppress("UNCHECKED_CAST")

@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.R
import unnamed.ac2
import unnamed.b10
import unnamed.b73
import unnamed.b96
import unnamed.cq8
import unnamed.d23
import unnamed.dwd
import unnamed.ec1
import unnamed.ep0
import unnamed.es2
import unnamed.fv0
import unnamed.g45
import unnamed.gb6
import unnamed.gc1
import unnamed.gh8
import unnamed.gn6
import unnamed.gq8
import unnamed.h27
import unnamed.h41
import unnamed.haa
import unnamed.hx
import unnamed.hy2
import unnamed.ij9
import unnamed.il3
import unnamed.j26
import unnamed.j31
import unnamed.jm7
import unnamed.jp4
import unnamed.k41
import unnamed.ke5
import unnamed.kp8
import unnamed.l42
import unnamed.l56
import unnamed.lb7
import unnamed.lk3
import unnamed.lv3
import unnamed.m90
import unnamed.mg0
import unnamed.mk4
import unnamed.mo6
import unnamed.ne5
import unnamed.nl
import unnamed.of
import unnamed.pj5
import unnamed.pn0
import unnamed.pu
import unnamed.qu7
import unnamed.r22
import unnamed.rd0
import unnamed.rw
import unnamed.rw3
import unnamed.sa1
import unnamed.sh3
import unnamed.sl1
import unnamed.su
import unnamed.sx8
import unnamed.tn6
import unnamed.u41
import unnamed.u88
import unnamed.u98
import unnamed.ut1
import unnamed.v41
import unnamed.vu5
import unnamed.vw8
import unnamed.wd3
import unnamed.xg
import unnamed.za1
import unnamed.D
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.Y
import unnamed.a0
import unnamed.d
import unnamed.e0
import unnamed.f
import unnamed.g
import unnamed.g0
import unnamed.h
import unnamed.i
import unnamed.i0
import unnamed.k
import unnamed.l
import unnamed.m
import unnamed.o0
import unnamed.q
import unnamed.r
import unnamed.r0
import unnamed.v
import unnamed.Z
import unnamed.a
import unnamed.s
import unnamed.w

/**
 * A For You entry page: the selected pick (restored from its saved JSON) or the entry's own pick,
 * each hosted in its own saveable state scope.
 */
fun RadioV2ForYouEntry(
    entry: RadioV2Entry,
    controls: RadioV2Controls,
    model: ForYouViewModel,
    onBack: () -> Unit,
    viewModel: RadioV2ViewModel?,
    b: b73,
    changed: Int
) {
    b.g0(-413697076)
    // Bits 0-2 belong to entry: when its low pair in changed is clear, the group becomes 4 or 2
    // from g or i, and bit 8 chooses between those two checks; later groups repeat this at 0x30,
    // 0x180, 0xc00 and 0x6000.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.g(entry) else b.i(entry)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) b.g(controls) else b.i(controls)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (if ((changed and 0x200) == 0) b.g(model) else b.i(model)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (b.i(onBack)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        // The viewModel group is always marked 0x2000 without being checked, so it never counts as
        // changed here.
        dirty = dirty or 0x2000
    }
    var resolvedViewModel: RadioV2ViewModel?
    if (b.V(dirty and 1, (dirty and 0x2493) != 9362)) {
        b.a0()
        val flags: Int
        // A caller-supplied viewModel is used only when bit 0 of changed is set and b.D() is
        // false; otherwise one is resolved from the current owner, and either way the viewModel
        // group is cleared from flags.
        if ((changed and 1) != 0 && !b.D()) {
            b.Y()
            flags = dirty and 0xe000.inv()
            resolvedViewModel = viewModel
        } else {
            val owner = jp4.a(b)
            // Without an owner the function reports the message through b10.l and returns before
            // registering any scope object.
            if (owner == null) {
                b10.l("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            val factory = ep0.h0(kp8.u(owner), b)
            val extras = kp8.t(owner)
            resolvedViewModel = gh8.D(RadioV2ViewModel::class, owner, factory, extras, b) as RadioV2ViewModel
            flags = dirty and 0xe000.inv()
        }
        b.r()
        val stateHolder: h27 = lk3.w(b)
        val empty: lb7 = za1.a
        var parserSlot = b.S()
        // The parser is created once and reused on every later pass, because the empty check fails
        // after b.o0 stores it.
        if (parserSlot === empty) {
            parserSlot = il3()
            b.o0(parserSlot)
        }
        val parser = parserSlot as il3
        val keys = arrayOf<Any?>(entry.key)
        var initSlot = b.S()
        if (initSlot === empty) {
            initSlot = b96(17)
            b.o0(initSlot)
        }
        // The selected pick JSON is held per entry.key, so a different entry starts again from the
        // value b96(17) supplies.
        val selectedJson = dwd.I(keys, initSlot as Function0<*>, b, 48) as pj5<Any?>
        val jsonChanged = b.g(selectedJson.value as String?)
        var pickSlot = b.S()
        // The pick is reparsed only when the JSON value fails the g check or no pick has been
        // stored yet; a null JSON yields a null pick and skips the parser.
        if (jsonChanged || pickSlot === empty) {
            val json = selectedJson.value as String?
            pickSlot = if (json != null) {
                parser.c(ForYouPick::class.java, json) as ForYouPick?
            } else {
                null
            }
            b.o0(pickSlot)
        }
        val selectedPick = pickSlot as ForYouPick?
        val playsState: qu7<Any?> = sx8.s(RadioV2History.plays, b)
        val sinceState: qu7<Any?> = sx8.s(RadioV2History.sinceMillis, b)
        val picksState: qu7<Any?> = sx8.s(ForYouState.picks, b)
        val playedPicks = (playsState.value as List<RadioV2Play>).map { it.pick }
        val recentPicks = (picksState.value as List<ForYouPick>).filter {
            // Pick timestamps are multiplied by 1000 before the compare with sinceMillis. For
            // example, a timestamp of 1700 becomes 1,700,000 and is kept when sinceMillis is
            // 1,500,000.
            it.timestamp * 1000L > (sinceState.value as Number).toLong()
        }
        // Picks from play history come first, then recent picks. Only available ones are kept, and
        // their ids go into a LinkedHashSet, which drops duplicates and keeps first-seen order.
        val availablePicks = (playedPicks + recentPicks).filter { it.isAvailable }
        val availableIds = LinkedHashSet<Any?>()
        for (pick in availablePicks) {
            availableIds.add(pick.id)
        }
        // The back handler is rebuilt when selectedJson fails g or the onBack group in flags
        // equals 2048.
        val backChanged = b.g(selectedJson) or ((flags and 0x1c00) == 2048)
        var backSlot = b.S()
        if (backChanged || backSlot === empty) {
            backSlot = mg0(onBack, selectedJson, 12)
            b.o0(backSlot)
        }
        val handleBack = backSlot as () -> Unit
        sl1.c(false, handleBack, b, 0, 1)
        // The entry counts as changed when its group equals 4, or when bit 8 is set and i reports
        // a change.
        val entryChanged = (flags and 0xe) == 4 || (flags and 8) != 0 && b.i(entry)
        // The select handler captures the viewModel, entry, model, parser and selectedJson, so a
        // change in any of them rebuilds it.
        val selectChanged = b.i(resolvedViewModel) or entryChanged or
            ((flags and 0x380) == 256 || (flags and 0x200) != 0 && b.i(model)) or
            b.g(selectedJson) or b.i(parser)
        var selectSlot = b.S()
        if (selectChanged || selectSlot === empty) {
            selectSlot = rw(entry, model, resolvedViewModel, parser, selectedJson, 14)
            b.o0(selectSlot)
        }
        val onSelect = selectSlot as Function2<*, *, *>
        // Fall back to the entry's own pick only while it is available.
        val shownPick = selectedPick ?: entry.pick.takeIf { it.isAvailable }
        // A parsed selection is shown even when it is unavailable, and its key scopes the saved
        // state. Without a selection, the entry's key scopes the state, and the entry itself goes
        // to es2 together with selectedJson and the parser.
        if (shownPick != null) {
            b.e0(2107765063)
            stateHolder.a(
                shownPick.key,
                lv3.K(
                    -2011550478,
                    es2(shownPick, resolvedViewModel, model, controls, handleBack, onSelect, availableIds, selectedPick, 3),
                    b
                ),
                b,
                48
            )
            b.q(false)
        } else {
            b.e0(2108008506)
            stateHolder.a(
                entry.key,
                lv3.K(
                    -728578807,
                    es2(entry, resolvedViewModel, controls, handleBack, selectedJson, parser, onSelect, availableIds, 4),
                    b
                ),
                b,
                48
            )
            b.q(false)
        }
    } else {
        b.Y()
        resolvedViewModel = viewModel
    }
    // The scope object captures the resolved viewModel and the original changed, not the derived
    // dirty mask.
    val scope = b.v()
    if (scope != null) {
        scope.d = hx(entry, controls, model, onBack, resolvedViewModel, changed, 5)
    }
}

/**
 * The on-air block: the distinct info lines that don't repeat the station name, then the air time row.
 */
fun RadioV2OnAir(
    info: gb6?,
    stationName: String,
    modifier: ne5,
    limitLines: Boolean,
    b: b73,
    changed: Int,
    defaults: Int
) {
    var limit = limitLines
    b.g0(949032683)
    val compactMaxLines = 2
    // The groups for info, stationName and modifier are built as in the For You entry page;
    // limitLines is checked with h unless bit 8 of defaults is set.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.g(info) else b.i(info)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (b.g(stationName)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (b.g(modifier)) 256 else 128
    }
    val defaultLimit = defaults and 8
    if (defaultLimit != 0) {
        // When bit 8 of defaults is set, the limitLines group is set to 0xc00, so that argument is
        // not checked and false replaces it inside the body.
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (b.h(limit)) 2048 else 1024
    }
    // 1170 is 2+16+128+1024, so the body is skipped only when all four groups hold their 2-style
    // value and bit 0 is clear.
    if (b.V(dirty and 1, (dirty and 0x493) != 1170)) {
        if (defaultLimit != 0) {
            limit = false
        }
        // With no info, the scope object is registered early with its last argument 0, and nothing
        // is emitted.
        if (info == null) {
            val scope = b.v()
            if (scope != null) {
                scope.d = mo6(info, stationName, modifier, limit, changed, defaults, 0)
            }
            return
        }
        // Lines are trimmed, and blank ones or ones equal to the trimmed station name, ignoring
        // case, are dropped; distinct is case-sensitive. For example, " Jazz ", "jazz" and "KXYZ"
        // with station "KXYZ" give ["Jazz", "jazz"].
        val lines = listOfNotNull(info.f(), info.d(), info.c())
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.equals(stationName.trim(), ignoreCase = true) }
            .distinct()
        val airTime = info.e()?.trim() ?: ""
        val maxLines: Int
        if (limit) {
            b.e0(1487357072)
            // Line limiting applies only when Z() of the gc1.h value is below 1.5; then each text
            // allows 2 lines, and otherwise maxLines is Int.MAX_VALUE.
            val smallFont = (b.k(gc1.h) as r22).Z() < 1.5f
            b.q(false)
            maxLines = if (smallFont) compactMaxLines else Int.MAX_VALUE
        } else {
            b.e0(-1136569787)
            b.q(false)
            maxLines = Int.MAX_VALUE
        }
        val mutedColor = (b.k(k41.a) as h41).s
        val columnModifier = vw8.J(
            jm7.e(modifier, 1.0f),
            if (airTime.isEmpty()) "radio-v2-on-air-untimed" else "radio-v2-on-air"
        )
        val start: rd0 = j31.S
        val columnPolicy: v41 = u41.a(pu(6.0f, true, ut1(27)), start, b, 6)
        val compositeKey = b.T.hashCode()
        val localMap: l56 = b.m()
        val materialized: ne5 = g45.B(b, columnModifier)
        val factory: ec1 = sa1.b
        b.i0()
        // The node is created with factory when b.S is true and reused through r0 otherwise. The
        // setters then apply the column policy, locals, key and modifier in the same order as in
        // the inner column.
        if (b.S) {
            b.l(factory)
        } else {
            b.r0()
        }
        val setPolicy: nl = sa1.f
        ij9.u(b, columnPolicy, setPolicy)
        val setLocals: nl = sa1.e
        ij9.u(b, localMap, setLocals)
        val setKey: nl = sa1.g
        ij9.u(b, compositeKey, setKey)
        val setKeyHash: of = sa1.h
        ij9.t(b, setKeyHash)
        val setModifier: nl = sa1.d
        ij9.u(b, materialized, setModifier)
        if (!lines.isEmpty()) {
            b.e0(788982228)
            val linesPolicy: v41 = u41.a(pu(4.0f, true, ut1(27)), start, b, 6)
            val linesKey = b.T.hashCode()
            val linesLocals: l56 = b.m()
            val linesModifier: ne5 = g45.B(b, ke5.a)
            b.i0()
            if (b.S) {
                b.l(factory)
            } else {
                b.r0()
            }
            ij9.u(b, linesPolicy, setPolicy)
            ij9.u(b, linesLocals, setLocals)
            pn0.r(linesKey, b, setKey, b, setKeyHash)
            ij9.u(b, linesModifier, setModifier)
            val titleStyle: u98 = (b.k(gq8.a) as cq8).i
            // The first remaining line uses title style i and the default color; every later line
            // uses mutedColor and style l.
            u88.b(lines.first(), null, 0L, 0L, d23.v, null, 0L, null, 0L, 2, false, maxLines, 0, null, titleStyle, b,
                1572864, 384, 110526)
            b.e0(1772364387)
            for (line in lines.drop(1)) {
                u88.b(line, null, mutedColor, 0L, null, null, 0L, null, 0L, 2, false, maxLines, 0, null,
                    (b.k(gq8.a) as cq8).l, b, 0, 384, 110586)
            }
            // The lines are wrapped in their own column spaced 4 apart, while the outer column
            // spaces its children 6 apart.
            vu5.v(b, false, true, false)
        } else {
            b.e0(789486753)
            b.q(false)
        }
        hy2.a(null, pu(8.0f, true, ut1(27)), null, null, 0, 0, lv3.K(1507287686, gn6(airTime, mutedColor, 1), b), b,
            1572912, 61)
        b.q(true)
    } else {
        b.Y()
    }
    val scope = b.v() ?: return
    scope.d = mo6(info, stationName, modifier, limit, changed, defaults, 1)
}

/**
 * The pin save error line with a retry button.
 */
fun RadioV2PinError(changed: Int, b: b73) {
    b.g0(-1808440626)
    // The body runs when b.V allows it for bit 0 and whether changed is nonzero.
    if (b.V(changed and 1, changed != 0)) {
        val modifier: ne5 = j26.E(ke5.a, 16.0f, 0.0f, 2)
        val columnPolicy: v41 = u41.a(su.c, j31.S, b, 0)
        val compositeKey = b.T.hashCode()
        val localMap: l56 = b.m()
        val materialized: ne5 = g45.B(b, modifier)
        val factory: ec1 = sa1.b
        b.i0()
        if (b.S) {
            b.l(factory)
        } else {
            b.r0()
        }
        ij9.u(b, columnPolicy, sa1.f)
        ij9.u(b, localMap, sa1.e)
        ij9.u(b, compositeKey, sa1.g)
        ij9.t(b, sa1.h)
        ij9.u(b, materialized, sa1.d)
        u88.b(m90.N(R.string.rv2_pin_save_error, b), null, (b.k(k41.a) as h41).w, 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, null, b, 0, 0, 262138)
        val pages = RadioV2PinnedPages
        var retrySlot = b.S()
        // The retry reference is bound to RadioV2PinnedPages once and stored, so the same function
        // object is reused on later passes.
        if (retrySlot === za1.a) {
            retrySlot = pages::retry
            b.o0(retrySlot)
        }
        val onRetry = retrySlot as () -> Unit
        fv0.n(onRetry, null, false, null, null, null, `ComposableSingletons$RadioV2ScreenKt`.k(), b, 805306368, 510)
        b.q(true)
    } else {
        b.Y()
    }
    val scope = b.v()
    if (scope != null) {
        scope.d = wd3(changed, 20)
    }
}

/**
 * The sign-in prompt shown when pinning a browse node needs an account.
 */
fun RadioV2PinSignIn(
    node: RadioBrowseNode,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    b: b73,
    changed: Int
) {
    b.g0(2097877162)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.g(node) else b.i(node)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (b.i(onConfirm)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (b.i(onDismiss)) 256 else 128
    }
    // 146 is 2+16+128, the 2-style values of the node, onConfirm and onDismiss groups.
    if (b.V(dirty and 1, (dirty and 0x93) != 146)) {
        val icon: rw3 = haa.o()
        val title = m90.N(R.string.rv2_pin_sign_in_title, b)
        val body = m90.O(R.string.rv2_pin_sign_in_body, arrayOf<Any?>(node.name), b)
        // Shifting by 9 moves the onConfirm group from 0x70 to 0xe000 and the onDismiss group from
        // 0x380 to 0x70000, which are the fifth and sixth argument slots of the prompt. 0xc00
        // fills the group for the constant "pin".
        val shifted = dirty shl 9
        RadioV2SignInPrompt(icon, title, body, "pin", onConfirm, onDismiss, b,
            (0xe000 and shifted) or 0xc00 or (shifted and 0x70000))
    } else {
        b.Y()
    }
    val scope = b.v()
    if (scope != null) {
        scope.d = mk4(node, onConfirm, onDismiss, changed, 9)
    }
}

/**
 * A dialog for the given value, dismissed through [onDismiss].
 */
fun RadioV2ConfirmDialog(
    value: Long,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    b: b73,
    changed: Int
) {
    b.g0(1904922283)
    // All three arguments are checked every time, whatever changed says, and the results are added
    // to changed.
    val dirty = changed or (if (b.f(value)) 4 else 2) or (if (b.i(onDismiss)) 32 else 16) or
        (if (b.i(onConfirm)) 256 else 128)
    if (b.V(dirty and 1, (dirty and 0x93) != 146)) {
        val colorSchemeLocal: ac2 = k41.a
        val accent = (b.k(colorSchemeLocal) as h41).a
        val container = (b.k(colorSchemeLocal) as h41).G
        sh3.g(onDismiss, l42(231, false, false, false, false),
            lv3.K(-193782910, tn6(value, accent, onConfirm, container, onDismiss), b), b,
            ((dirty shr 3) and 0xe) or 0x1b0)
    } else {
        b.Y()
    }
    val scope = b.v()
    if (scope != null) {
        // Unlike the other scope objects, xg takes no trailing number.
        scope.d = xg(value, onDismiss, onConfirm, changed)
    }
}
