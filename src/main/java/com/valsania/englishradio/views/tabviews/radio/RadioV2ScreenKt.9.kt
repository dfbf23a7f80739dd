/*
 * Draws the radio v2 program card with its playback and favorite buttons. Each function first
 * folds its arguments into a dirty bit mask built from changed and defaults. It runs its body only
 * when composer.V returns true, and otherwise calls composer.Y. Finally it stores a restart object
 * on the scope returned by composer.v. RadioV2Program reads air info and metadata for the entry's
 * pick, lays out a column with the cover, a title row and on-air info, and passes its own dirty
 * bits to PlayButton after shifting them into PlayButton's layout.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.R
import unnamed.ContentWrapper
import unnamed.FavoriteIconContent
import unnamed.LabelSemantics
import unnamed.MetadataEntry
import unnamed.PickAction
import unnamed.PickRestart
import unnamed.PickSemantics
import unnamed.PlayButtonContent
import unnamed.PlayButtonRestart
import unnamed.RadioAirInfo
import unnamed.RadioV2PlaybackStatus
import unnamed.RadioV2ProgramRestart
import unnamed.a11
import unnamed.ah3
import unnamed.b73
import unnamed.cq8
import unnamed.d23
import unnamed.dd9
import unnamed.ec1
import unnamed.ep0
import unnamed.fv0
import unnamed.g45
import unnamed.gh1
import unnamed.gq8
import unnamed.h41
import unnamed.ha7
import unnamed.hxc
import unnamed.i1c
import unnamed.ia8
import unnamed.ij9
import unnamed.j26
import unnamed.j31
import unnamed.jm7
import unnamed.k41
import unnamed.ke5
import unnamed.l56
import unnamed.lb7
import unnamed.lv3
import unnamed.m07
import unnamed.m90
import unnamed.my4
import unnamed.ne5
import unnamed.nl
import unnamed.of
import unnamed.p07
import unnamed.pj5
import unnamed.pn0
import unnamed.q81
import unnamed.qe4
import unnamed.rw3
import unnamed.sa1
import unnamed.sd0
import unnamed.se2
import unnamed.su
import unnamed.sx8
import unnamed.u41
import unnamed.u88
import unnamed.u98
import unnamed.uk6
import unnamed.uq6
import unnamed.uu7
import unnamed.v41
import unnamed.vw8
import unnamed.wu3
import unnamed.x31
import unnamed.yt7
import unnamed.za1
import unnamed.zm0
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.Y
import unnamed.d
import unnamed.e0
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
import unnamed.r0
import unnamed.v
import unnamed.a
import unnamed.b
import unnamed.w
import unnamed.up0

// The composer is passed explicitly: "changed" carries the per-argument change bits,
// "defaults" marks the arguments left at their default values.
fun PlayButton(
    pick: ForYouPick,
    controls: RadioV2Controls,
    onClick: () -> Unit,
    label: String,
    compact: Boolean,
    circle: Boolean,
    modifier: ne5?,
    composer: b73,
    changed: Int,
    defaults: Int,
) {
    composer.g0(2113394093)
    // Argument k owns bits 3k+1 to 3k+3 of dirty: pick 1–3, controls 4–6, onClick 7–9, label
    // 10–12, compact 13–15, circle 16–18, modifier 19–21. When an argument's group in changed is
    // zero, it gets 4 in that group if its check call returns true and 2 if it returns false.
    var dirty: Int
    if ((changed and 6) == 0) {
        // Bit 3 of changed selects i instead of g for pick, and bit 6 does the same for controls.
        dirty = (if (if ((changed and 8) == 0) composer.g(pick) else composer.i(pick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) composer.g(controls) else composer.i(controls)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.i(onClick)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.g(label)) 2048 else 1024
    }
    var isCompact = compact
    // Bit k of defaults matches argument k, so 0x10, 0x20 and 0x40 are compact, circle and
    // modifier. A defaulted argument's group is filled with 3, here 0x6000, and its value is
    // replaced inside the body.
    val compactDefault = defaults and 0x10
    if (compactDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.h(compact)) 16384 else 8192
    }
    var isCircle = circle
    val circleDefault = defaults and 0x20
    if (circleDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composer.h(circle)) 131072 else 65536
    }
    var mod = modifier
    val modifierDefault = defaults and 0x40
    if (modifierDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composer.g(modifier)) 1048576 else 524288
    }
    // The mask 0x92493 keeps bit 0 and the low bit of each of the seven groups, and 599186 is
    // 0x92492. The second argument is false only when bit 0 is clear and every group holds 2 or a
    // default fill. For example, pick=2, controls=16, onClick=128 and label=1024 with all three
    // defaults filled masks to exactly 0x92492. A single group holding 4 leaves its bit clear, so
    // the body runs.
    if (composer.V(dirty and 1, (0x92493 and dirty) != 599186)) {
        // Defaults are resolved only inside the body, so the restart object receives these
        // resolved values together with the original defaults mask.
        if (compactDefault != 0) {
            isCompact = false
        }
        if (circleDefault != 0) {
            isCircle = false
        }
        if (modifierDefault != 0) {
            mod = ke5.a
        }
        val status = controls.statusFor(pick)
        // Loading shows the cancel label. Playing shows pause for an episode and stop for live.
        // Resume shows resume. Every other status shows the episode or live play label.
        val resId = when (status) {
            RadioV2PlaybackStatus.Loading -> R.string.rv2_cancel_play
            RadioV2PlaybackStatus.Playing -> if (pick.episode) R.string.fy_pause_playback else R.string.rv2_stop_live
            RadioV2PlaybackStatus.Resume -> R.string.fy_resume_playback
            else -> if (pick.episode) R.string.fy_play_episode else R.string.fy_play_live
        }
        val text = m90.N(resId, composer)
        // Resume has no icon case of its own and shares hxc.v() with the remaining statuses.
        val icon: rw3 = when (status) {
            RadioV2PlaybackStatus.Loading -> ep0.L()
            RadioV2PlaybackStatus.Playing -> if (pick.episode) dd9.v() else uk6.y()
            else -> hxc.v()
        }
        // All three button shapes below reuse this one content object, so status, icon and text
        // always agree whichever shape is drawn.
        val buttonContent: q81 = lv3.K(-1732826268, PlayButtonContent(status, icon, isCompact, resId, text), composer)
        val taggedModifier = vw8.J(mod, label)
        // The LabelSemantics is rebuilt only when the resolved text changes or the slot still
        // holds za1.a. A status change that yields the same string reuses the stored object.
        val textChanged = composer.g(text)
        var semantics: Any? = composer.S()
        if (textChanged || semantics === za1.a) {
            semantics = LabelSemantics(text, 18)
            composer.o0(semantics)
        }
        val clickModifier = ha7.b(taggedModifier, false, semantics as Function1<*, *>)
        val colors = ia8.d(composer)
        val containerColor = (colors.component1() as x31).a
        val contentColor = (colors.component2() as x31).a
        // circle wins over compact: when both are true, the circle branch with size 48 runs and
        // compact is ignored.
        if (isCircle) {
            composer.e0(199550335)
            // Shifting dirty right by 6 moves onClick's group from bits 7–9 down to bits 1–3, the
            // callee's first-argument group; for example, 256 becomes 4.
            fv0.f(onClick, jm7.h(clickModifier, 48.0f), false, null, up0.a(containerColor, contentColor, composer, 12), null, null, null, buttonContent, composer,
                    ((dirty shr 6) and 0xe) or 0x30000000, 492)
            composer.q(false)
        } else if (isCompact) {
            composer.e0(199812998)
            val transparent = x31.h
            val disabledAlpha = yt7.a
            val disabledContainer = x31.b(disabledAlpha, containerColor)
            val colorScheme = composer.k(k41.a) as h41
            val localContent = (composer.k(gh1.a) as x31).a
            // The wu3 colors are cached in colorScheme.f0, so they are built once per colorScheme
            // instance and reused by later compact buttons.
            var iconColors: wu3? = colorScheme.f0
            if (iconColors == null) {
                val unspecified = x31.g
                iconColors = wu3(unspecified, localContent, unspecified, x31.b(disabledAlpha, localContent))
                colorScheme.f0 = iconColors
            }
            i1c.c(onClick, clickModifier, false, iconColors.a(transparent, containerColor, transparent, disabledContainer), null,
                    lv3.K(1156117195, ContentWrapper(buttonContent, 14), composer), composer,
                    ((dirty shr 6) and 0xe) or 0x180000, 52)
            composer.q(false)
        } else {
            composer.e0(200026030)
            fv0.n(onClick, clickModifier, false, null, up0.g(containerColor, composer), j26.f(0.0f, 6.0f, 0.0f, 11), buttonContent, composer,
                    ((dirty shr 6) and 0xe) or 0x30c00000, 364)
            composer.q(false)
        }
    } else {
        composer.Y()
    }
    // Lets the composer call this function again on recomposition.
    val scope: uq6? = composer.v()
    if (scope != null) {
        scope.d = PlayButtonRestart(pick, controls, onClick, label, isCompact, isCircle, mod, changed, defaults)
    }
}

fun RadioV2Program(
    entry: RadioV2Entry,
    model: RadioV2ViewModel,
    controls: RadioV2Controls,
    onWatch: () -> Unit,
    onPlay: () -> Unit,
    modifier: ne5,
    detail: Boolean,
    contentPadding: Float,
    composer: b73,
    changed: Int,
    defaults: Int,
) {
    composer.g0(1717672037)
    // The groups here are entry 1–3, model 4–6, controls 7–9, onWatch 10–12, onPlay 13–15,
    // modifier 16–18, detail 19–21 and contentPadding 22–24.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer.g(entry) else composer.i(entry)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) composer.g(model) else composer.i(model)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (if ((changed and 0x200) == 0) composer.g(controls) else composer.i(controls)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.i(onWatch)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.i(onPlay)) 16384 else 8192
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composer.g(modifier)) 131072 else 65536
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or if (composer.h(detail)) 1048576 else 524288
    }
    var padding = contentPadding
    // Bit 7 of defaults is contentPadding, the only argument with a default. Its group is filled
    // with 3 (0xc00000), and its value becomes 16.0f inside the body.
    val paddingDefault = defaults and 0x80
    if (paddingDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (composer.d(contentPadding)) 8388608 else 4194304
    }
    // 4793490 is 0x492492, the low bit of each of the eight groups. The body is skipped only when
    // bit 0 is clear and no group holds 4.
    if (composer.V(dirty and 1, (dirty and 0x492493) != 4793490)) {
        if (paddingDefault != 0) {
            padding = 16.0f
        }
        val pick = entry.pick
        val empty: lb7 = za1.a
        // Both holders are seeded from the model's current map entry for pick.key, and a missing
        // key seeds null. They are reseeded only when pick.key changes; in between, each keeps
        // whatever was written to it rather than later map contents.
        val keyChanged = composer.g(pick.key)
        var airInfoHolder: Any? = composer.S()
        if (keyChanged || airInfoHolder === empty) {
            airInfoHolder = androidx.compose.runtime.e.f(((model.airInfos as uu7).value as Map<*, *>)[pick.key])
            composer.o0(airInfoHolder)
        }
        val airInfoState = airInfoHolder as pj5<Any?>
        val metadataKeyChanged = composer.g(pick.key)
        var metadataHolder: Any? = composer.S()
        if (metadataKeyChanged || metadataHolder === empty) {
            metadataHolder = androidx.compose.runtime.e.f(((model.metadata as uu7).value as Map<*, *>)[pick.key])
            composer.o0(metadataHolder)
        }
        val metadataState = metadataHolder as pj5<Any?>
        // The effect restarts whenever model, pick.key, entry.playable or detail differs from the
        // previous call.
        val effectKeys = arrayOf<Any?>(model, pick.key, entry.playable, detail)
        // 0x380000 isolates detail's group, and 1048576 is 4 in that group.
        val detailChanged = (dirty and 0x380000) == 1048576
        // The effect lambda is rebuilt when entry's group is 4 (or bit 3 is set and i(entry)
        // holds), when detail changed, when model's group is 32 (or bit 6 is set and i(model)
        // holds), or when any check on pick or the two holders returns true.
        val effectInvalid = ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.i(entry)) or detailChanged or
                ((dirty and 0x70) == 32 || (dirty and 0x40) != 0 && composer.i(model)) or composer.i(pick) or
                composer.g(airInfoState) or composer.g(metadataState)
        var effect: Any? = composer.S()
        if (effectInvalid || effect === empty) {
            effect = `RadioV2ScreenKt$RadioV2Program$1$1`(detail, entry, model, pick, airInfoState, metadataState, null)
            composer.o0(effect)
        }
        se2.h(effectKeys, effect as Function2<*, *, *>, composer)
        val base = ke5.a
        // Column: cover, title row with the play button, on-air info.
        val columnModifier = j26.E(jm7.e(base, 1.0f), padding, 0.0f, 2)
        val columnPolicy: v41 = u41.a(su.c, j31.S, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: l56 = composer.m()
        val columnMaterialized = g45.B(composer, columnModifier)
        // nodeFactory and the sa1 setters are reused by the row and the box below. Each repeats
        // the same sequence: i0, then l or r0 depending on composer.S, then policy, locals, key
        // hash and modifier.
        val nodeFactory: ec1 = sa1.b
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.r0()
        }
        val setPolicy: nl = sa1.f
        ij9.u(composer, columnPolicy, setPolicy)
        val setLocals: nl = sa1.e
        ij9.u(composer, columnLocals, setLocals)
        val setKeyHash: nl = sa1.g
        ij9.u(composer, columnKeyHash, setKeyHash)
        val updateKeyHash: of = sa1.h
        ij9.t(composer, updateKeyHash)
        val setModifier: nl = sa1.d
        ij9.u(composer, columnMaterialized, setModifier)
        // Air artwork is normalized only when the air info has an artworkUrl. Otherwise it stays
        // null, and the cover is flagged as a placeholder.
        val airInfo = airInfoState.value as RadioAirInfo?
        val airArtworkUrl = airInfo?.artworkUrl
        val airArtwork: String? = if (airArtworkUrl != null) {
            ForYouState.normalizeArtwork(airArtworkUrl)
        } else {
            null
        }
        // Artwork resolved from metadata wins, and the pick's own artworkUrl is normalized only as
        // a fallback.
        var pickArtwork = resolveForYouKey(pick.key, metadataState.value as MetadataEntry?)
        if (pickArtwork == null) {
            pickArtwork = ForYouState.normalizeArtwork(pick.artworkUrl)
        }
        // Without an episode, the list is air artwork then pick artwork, and its first entry may
        // be null.
        val images: List<*> = if (entry.episode != null) {
            ForYouState.artworkUrls(pick, entry.episode)
        } else {
            listOf(airArtwork, pickArtwork)
        }
        val cardModifier = a11.c(ah3.f(jm7.e(base, 1.0f), 1.85f).d(modifier), false, null, null, onWatch, 15)
        val pickChanged = composer.i(pick)
        var cardSemantics: Any? = composer.S()
        if (pickChanged || cardSemantics === empty) {
            cardSemantics = PickSemantics(pick, 0)
            composer.o0(cardSemantics)
        }
        val testTagModifier = vw8.J(ha7.b(cardModifier, false, cardSemantics as Function1<*, *>), "radio-v2-detail-" + entry.id)
        val hasEpisode = entry.episode != null
        // The prefix keeps station covers apart from episode covers: station id 7 becomes
        // "station-cover:7", while an episode uses its plain id.
        val coverKey = if (entry.episode != null) entry.id else "station-cover:" + entry.id
        val isPlaceholder = airArtwork == null
        // Pick artwork is passed separately only for station entries; episode entries pass null.
        DetailSection(images, testTagModifier, hasEpisode, coverKey, isPlaceholder, 0.0f, if (entry.episode == null) pickArtwork else null, false,
                composer, 0, 416)
        val footerModifier = j26.G(jm7.e(base, 1.0f), 0.0f, 3.0f, 0.0f, 0.0f, 13)
        val rowAlignment: sd0 = j31.Q
        val rowPolicy: p07 = m07.a(su.a, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals: l56 = composer.m()
        val rowMaterialized = g45.B(composer, footerModifier)
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.r0()
        }
        ij9.u(composer, rowPolicy, setPolicy)
        ij9.u(composer, rowLocals, setLocals)
        pn0.r(rowKeyHash, composer, setKeyHash, composer, updateKeyHash)
        ij9.u(composer, rowMaterialized, setModifier)
        // onWatch goes through a11.c for both the cover card and the title box.
        val titleModifier = a11.c(jm7.h(qe4(1.0f.coerceAtMost(Float.MAX_VALUE), true), 48.0f), false, null,
                null, onWatch, 15)
        val boxPolicy: my4 = zm0.c(j31.f, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals: l56 = composer.m()
        val boxMaterialized = g45.B(composer, titleModifier)
        composer.i0()
        if (composer.S) {
            composer.l(nodeFactory)
        } else {
            composer.r0()
        }
        ij9.u(composer, boxPolicy, setPolicy)
        ij9.u(composer, boxLocals, setLocals)
        pn0.r(boxKeyHash, composer, setKeyHash, composer, updateKeyHash)
        ij9.u(composer, boxMaterialized, setModifier)
        val title = pick.title
        val titleStyle: u98 = (composer.k(gq8.a) as cq8).h
        u88.b(title, null, 0L, 0L, d23.w, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131006)
        // This q(true) closes the box. The one after the playable branch closes the row, and the
        // last one closes the column, in reverse order of their i0 calls.
        composer.q(true)
        // Both branches open a group with e0, so the q(false) below closes whichever one was
        // opened. A non-playable entry gets no button.
        if (entry.playable) {
            composer.e0(947627648)
            // dirty shr 3 and 0x70 moves controls from bits 7–9 to PlayButton's bits 4–6. dirty
            // shr 6 and 0x380 moves onPlay from bits 13–15 to onClick's bits 7–9. 0x40 sets the
            // controls selector bit, and 0x6000 fills compact's group. defaults 96 (0x60) marks
            // circle and modifier, so the false and null passed here become false and ke5.a.
            PlayButton(pick, controls, onPlay, "radio-v2-play-" + pick.id, true, false, null, composer,
                    ForYouPick.`$stable` or 0x6040 or ((dirty shr 3) and 0x70) or ((dirty shr 6) and 0x380), 96)
        } else {
            composer.e0(-688232297)
        }
        composer.q(false)
        composer.q(true)
        // OnAirInfo reads the same holder value that supplied the air artwork above.
        OnAirInfo(airInfoState.value as RadioAirInfo?, pick.title, jm7.e(base, 1.0f), true, composer, RadioAirInfo.`$stable` or 0xd80, 0)
        composer.q(true)
    } else {
        composer.Y()
    }
    val scope: uq6? = composer.v()
    if (scope != null) {
        // The restart receives padding after the 16.0f default has been applied.
        scope.d = RadioV2ProgramRestart(entry, model, controls, onWatch, onPlay, modifier, detail, padding, changed, defaults)
    }
}

/**
 * Shows the favorite icon for one pick with a toggle action. Its filled state is recomputed on
 * every run from ForYouState.favorites.
 */
fun FavoriteToggle(pick: ForYouPick, composer: b73, changed: Int) {
    composer.g0(63201851)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer.g(pick) else composer.i(pick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Only bit 0 and the low two bits of pick's group are tested. The body is skipped only when
    // bit 0 is clear and the group holds 2; a group of 4 gives 0 here, so the body runs.
    if (composer.V(dirty and 1, (dirty and 3) != 2)) {
        val list = sx8.s(ForYouState.favorites, composer).value as List<ForYouPick>

        // Membership is decided by key, not identity. The scan stops at the first favorite whose
        // key equals pick.key, and an empty list leaves the flag false.
        var isPickInList = false
        if (list.isNotEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().key == pick.key) {
                    isPickInList = true
                    break
                }
            }
        }

        // PickAction is rebuilt when pick's group is 4, or when bit 3 is set and i(pick) returns
        // true. Otherwise the stored action is reused.
        val pickChanged = (dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.i(pick)
        var onToggle: Any? = composer.S()
        if (pickChanged || onToggle === za1.a) {
            onToggle = PickAction(pick, 2)
            composer.o0(onToggle)
        }
        i1c.c(onToggle as Function0<*>, null, false, null, null,
                lv3.K(790999645, FavoriteIconContent(isPickInList, 3, 0.toByte()), composer), composer, 1572864, 62)
    } else {
        composer.Y()
    }
    val scope: uq6? = composer.v()
    if (scope != null) {
        // The restart receives the caller's changed value, not dirty.
        scope.d = PickRestart(pick, changed, 5)
    }
}
