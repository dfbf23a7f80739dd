/*
 * Adapts many view-model and service methods to a single Function1 type. Each instance holds a
 * receiver and a kind, and invoke switches on kind to cast the receiver and the argument, then
 * updates state, starts a request or forwards to a method. The companion tables give
 * FunctionReferenceImpl the owner class, name and JVM signature for each kind, so these must stay
 * in step with the invoke branches. Most branches write a state holder first and then trigger
 * follow-up work, and their asynchronous subscriptions are added to the receiver's disposables.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository
import kotlin.jvm.internal.FunctionReferenceImpl

class ScreenActionHandler2 : FunctionReferenceImpl, Function1<Any?, Any?> {
  /**
   * Selects the invoke branch; 29 and any value without its own branch run the else branch, which
   * expects a RecentlyPlayedSettings receiver.
   */
  val kind: Int

  /**
   * Takes owner, name and signature from the companion tables by kind, so kinds without their own
   * entry get RadioBrowseLoader and stationReady.
   */
  constructor(receiver: Any?, kind: Int) : super(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0) {
    this.kind = kind
  }

  /**
   * Fixes kind 9, whose branch writes the String into the receiver's title holder, while the
   * metadata names updateCommentDraft.
   */
  constructor(viewModel: BlogBaseViewModel) : super(
    1, viewModel, BlogBaseViewModel::class.java, "updateCommentDraft", "updateCommentDraft(Ljava/lang/String;)V", 0
  ) {
    kind = 9
  }

  /**
   * Takes caller-supplied metadata but always sets kind 0, so invoke runs the RoomController
   * branch and the receiver must be a RoomController.
   */
  constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : super(arity, receiver, owner, name, signature, flags) {
    kind = 0
  }

  /**
   * Each branch casts receiver and p1 with as, so a wrong argument type throws ClassCastException.
   * Setter branches return Unit, the stationReady branches and kind 5 return a Boolean, and kind 2
   * returns feedOf's result.
   */
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val v = receiver as RoomController; val st = p1 as Boolean
        val rp = v.addedImages
        // True only calls onEnabled. False hands every pending image, and then the current one, to
        // RoomImageJob coroutines while a room is active, and always clears both before
        // onDisabled.
        if (st) { v.onEnabled() } else {
          if (v.activeRoom != null) {
            val data = rp.elements; val ctl = rp.metadata
            // With fewer than two metadata words, lastGroup is negative and the scan is skipped;
            // with three words, groups 0 and 1 are scanned.
            val lastGroup = ctl.size - 2
            if (lastGroup >= 0) {
              var gi = 0
              // Each metadata word holds eight control bytes; a byte below 0x80 marks an occupied slot.
              while (true) {
                var w = ctl[gi]
                // Skips the whole group when every byte has its high bit set and its low bit
                // clear, since no such byte can be below 0x80.
                if (((w.inv() shl 7) and w and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  // Earlier groups scan 8 bytes and the last group scans 7. For gi 0 and lastGroup
                  // 1, (0-1).inv() is 0 and ge is 8; at gi 1, 0.inv() is -1, its sign bit shifted
                  // down gives 1, so ge is 7.
                  val ge = 8 - ((gi - lastGroup).inv() ushr 31)
                  for (oi in 0 until ge) {
                    if ((w and 0xFFL) < 0x80L) {
                      // The slot index is the group times eight plus the byte offset, so gi 1 and
                      // oi 2 read element 10.
                      val e = data[(gi shl 3) + oi] as ImageAdded
                      CoroutineLauncher.launch(v.scope(), null, RoomImageJob(v, e, null, 0), 3)
                    }
                    // Shifts the next control byte into the low eight bits tested above.
                    w = w shr 8
                  }
                  // A short scan happens only on the last group, so this ends the loop there.
                  if (ge != 8) break
                }
                if (gi == lastGroup) break
                gi++
              }
            }
            // The current image gets its own job, with a trailing argument of 1 instead of 0.
            val last = v.currentImage
            if (last != null) {
              CoroutineLauncher.launch(v.scope(), null, RoomImageJob(v, last, null, 1), 3)
            }
          }
          // Runs after the jobs are launched, which already hold their element references, and
          // runs even when no room is active.
          rp.clear()
          v.currentImage = null
          v.onDisabled()
        }
        Unit
      }
      // Kinds 1, 3, 4 and 6 are identical: each forwards the String id to stationReady and returns
      // its Boolean.
      1 -> {
        val v = receiver as RadioBrowseLoader; val id = p1 as String
        v.stationReady(id)
      }
      2 -> {
        val v = receiver as RadioBrowseLoader; val pick = p1 as ForYouPick
        v.feedOf(pick)
      }
      3 -> {
        val v = receiver as RadioBrowseLoader; val id = p1 as String
        v.stationReady(id)
      }
      4 -> {
        val v = receiver as RadioBrowseLoader; val id = p1 as String
        v.stationReady(id)
      }
      5 -> {
        val v = receiver as RadioBrowseLoader
        val id = (p1 as Number).toInt()
        // Without a cached catalog the answer is false, and no loading is triggered here.
        val cat = RadioV2CatalogRepository.getCachedCatalog(v.getCatalogRepository())
        var editorial = false
        if (cat != null) {
          val experience = cat.browse
          // A null browse list is searched as empty, so an unknown id or a missing list gives
          // false; only a node whose type is exactly "editorial" gives true.
          val node = RadioBrowseLoader.findNodeByIntId(id, experience ?: emptyList())
          editorial = node?.type == "editorial"
        }
        editorial
      }
      6 -> {
        val v = receiver as RadioBrowseLoader; val id = p1 as String
        v.stationReady(id)
      }
      7 -> {
        val v = receiver as ReloadableViewModel; val userId = p1 as String
        val h = v.itemsState
        val f = h.value as Iterable<*>
        // Builds a new list without every entry whose userId matches, so duplicates are removed
        // too. The list is published before the server request, so the row disappears at once
        // whatever the result.
        val u = ArrayList<Any?>()
        for (e in f) { if ((e as UserMetaData).userId != userId) { u.add(e) } }
        h.updateState(null, u)
        val store = v.repository as ChatLocalStore
        val coord = store.userSync
        val cl = (coord.api as UserApi).request(RadioRequest5(userId, 7, false)).map(ResultMappers.TO_RESULT)
        val task = ChainTask(14, coord, userId)
        // The chained result is observed on the main thread, success and error go to
        // ReceiverAction and ReceiverErrorAction bound to the view model, and the subscription is
        // kept in its disposables.
        val rh = ChainedSingle(cl, task, 2).observeOn(UiScheduler.mainThread()).subscribe(ReceiverAction(v, 4), ReceiverErrorAction(v, 5))
        val cd = v.disposables()
        cd.add(rh)
        Unit
      }
      8 -> {
        val v = receiver as PostComposerViewModel; val text = p1 as String
        val caption = v.caption
        val content = v.textContent
        // For blog posts only one field follows the text: the content when postType is Blog.TEXT,
        // otherwise the caption. Other posts update both.
        if (v.isBlogPost) {
          if (v.postType == Blog.TEXT) { (content as MutableValue<Any?>).setValue(text) } else { (caption as MutableValue<Any?>).setValue(text) }
        } else {
          (content as MutableValue<Any?>).setValue(text); (caption as MutableValue<Any?>).setValue(text)
        }
        Unit
      }
      9 -> {
        val v = receiver as BlogBaseViewModel; val text = p1 as String
        val h = v.title
        h.updateState(null, text)
        Unit
      }
      10 -> {
        // Kinds 10 to 16 differ only in the flag holder: each stores the Boolean and then calls
        // subscribeToUpdates.
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagOne
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      11 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagTwo
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      12 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagThree
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      13 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagFour
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      14 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagFive
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      15 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagSix
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      16 -> {
        val v = receiver as PrivacySettingsViewModel; val b = p1 as Boolean
        val h = v.flagSeven
        h.updateState(null, b)
        v.subscribeToUpdates()
        Unit
      }
      17 -> {
        // Kinds 17 and 18 store their flag and call refreshEmailState; kind 19 calls
        // refreshTextOptions instead.
        val v = receiver as ChatSettingsViewModel; val b = p1 as Boolean
        val h = v.autoCorrectionEnabled
        h.updateState(null, b)
        v.refreshEmailState()
        Unit
      }
      18 -> {
        val v = receiver as ChatSettingsViewModel; val b = p1 as Boolean
        val h = v.autoCapsEnabled
        h.updateState(null, b)
        v.refreshEmailState()
        Unit
      }
      19 -> {
        val v = receiver as ChatSettingsViewModel; val b = p1 as Boolean
        val h = v.emailSubscribed
        h.updateState(null, b)
        v.refreshTextOptions()
        Unit
      }
      20 -> {
        val v = receiver as ChatSettingsViewModel; val b = p1 as Boolean
        val h = v.isPremium
        h.updateState(null, b)
        // Before initialization, or without a current user or push settings, only the local state
        // changes and no request is sent.
        if (v.initialized) {
          val store = v.chatSettingsStore
          val raw = store.userSubject.latest
          val u = raw as AppUser?
          if (u != null) {
            val prefs = u.pushSettings()
            if (prefs != null) {
              val comp = v.appComponent
              // Reads back the value just stored, so the request carries the new flag while every
              // other push setting is copied from the current user.
              val state = h.value
              val isPrem = state as Boolean?
              val cl = comp.updatePushSettings(prefs.allowPush, prefs.pushWithClearText, prefs.doNotDisturb, isPrem, prefs.quietHoursStart, prefs.quietHoursEnd, prefs.timeZone)
              val mapper = ReceiverFunction(v, 10)
              val op = ChainedSingle(cl, mapper, 1)
              val action = ChatSettingsAction(v, 0)
              // ReceiverFunction maps the result, ChatSettingsAction runs when the single
              // finishes, and the two receiver callbacks handle success and error.
              val rh = FinalizingSingle(op, action, 0).subscribe(ReceiverAction(v, 11), ReceiverErrorAction(v, 12))
              val cd = v.disposables()
              cd.add(rh)
            }
          }
        }
        Unit
      }
      21 -> {
        val v = receiver as GroupEditViewModel; val n = p1 as String
        v.groupName.updateState(null, n)
        Unit
      }
      22 -> {
        val v = receiver as GroupEditViewModel; val t = p1 as String
        v.groupDesc.updateState(null, t)
        Unit
      }
      23 -> {
        val v = receiver as GroupEditViewModel; val b = p1 as Boolean
        v.freeToJoin.updateState(null, b)
        Unit
      }
      24 -> {
        val v = receiver as LocationSettingsViewModel; val b = p1 as Boolean
        val h = v.shareLocation
        (h as MutableValue<Any?>).setValue(b)
        // The switch is updated before the server call, and the success handler also receives b.
        val cl = (v.store as ChatLocalStore).userSync.privacyApi().setShareLocation(b)
        val dz = cl.subscribe(LoaderResult(v, b, 2), ReceiverAction(v, 19))
        val cd = v.disposables()
        cd.add(dz)
        Unit
      }
      25 -> {
        val v = receiver as LocationSettingsViewModel; val b = p1 as Boolean
        val h = v.disableDistance
        (h as MutableValue<Any?>).setValue(b)
        val nav = v.navigator
        // Persists the flag as "1" or "0" under privacy_disable_distance.
        val e = if (b) "1" else "0"
        nav.save("privacy_disable_distance", e)
        // Turning it on sends location "0", "0" to the store; turning it off asks for a fresh
        // location instead.
        if (b) {
          val cl = (v.store as ChatLocalStore).updateLocation("0", "0")
          val dz = cl.subscribe(NoOpCallbacks.ON_SUCCESS, ViewModelErrorHandler(v, 19))
          val cd = v.disposables()
          cd.add(dz)
        } else {
          v.refreshLocation()
        }
        Unit
      }
      26 -> {
        val v = receiver as AutoBrowseManager; val name = p1 as String
        val added = v.callbacks.add(name)
        val ms = v.mainHandler
        // Schedules the TaskRunnable on mainHandler, 300 ms later, only when add returns true.
        if (added) {
          val tn = TaskRunnable(0, v, name)
          ms.postDelayed(tn, 300L)
        }
        Unit
      }
      27 -> {
        val v = receiver as AutoBrowseManager; val url = p1 as String
        val s = v.session
        // Without a session the error is dropped; otherwise an ErrorResult with the url is posted
        // to the service's callback handler.
        if (s != null) {
          val block = ErrorResult(-1, url)
          val owner = s.service
          val runnable = TaskRunnable(28, owner, block)
          val l = owner.callbackHandler
          ThreadUtils.postTo(l, runnable)
        }
        Unit
      }
      28 -> {
        val v = receiver as KeywordSearchViewModel; val n = p1 as String
        val g = v.keyword
        g.updateState(null, n)
        // The state keeps the text as typed, but the search gets it trimmed: "  jazz " is shown as
        // is and "jazz" is submitted.
        val trimmed = n.trim()
        v.searchRequests.submit(trimmed)
        Unit
      }
      else -> {
        val v = receiver as RecentlyPlayedSettings; val b = p1 as Boolean
        val h = v.recentlyPlayedEnabled
        h.updateState(null, b)
        val prefs = v.preferences
        // Stored as "1" or "0" under app_recently_played, alongside the state update.
        val value = if (b) "1" else "0"
        prefs.put("app_recently_played", value)
        Unit
      }
    }
  }

  /**
   * Lookup tables for the superclass metadata; each kind's owner, name and signature must match
   * the receiver type and argument its invoke branch casts to.
   */
  private companion object {
    /**
     * Kinds 7, 8 and 10 to 29 have their own owner; everything else, including 0 to 6 and 9, falls
     * to RadioBrowseLoader.
     */
    fun ownerOf(kind: Int): Class<*> = when (kind) {
      7 -> ReloadableViewModel::class.java
      8 -> PostComposerViewModel::class.java
      in 10..16 -> PrivacySettingsViewModel::class.java
      in 17..20 -> ChatSettingsViewModel::class.java
      in 21..23 -> GroupEditViewModel::class.java
      24, 25 -> LocationSettingsViewModel::class.java
      26, 27 -> AutoBrowseManager::class.java
      28 -> KeywordSearchViewModel::class.java
      29 -> RecentlyPlayedSettings::class.java
      else -> RadioBrowseLoader::class.java
    }

    /**
     * Kinds without an entry are named stationReady, matching the shared String-to-Boolean branch.
     */
    fun nameOf(kind: Int): String = when (kind) {
      2 -> "feedOf"
      5 -> "isEditorialPage"
      7 -> "deleteFromBlacklist"
      8 -> "updateEditorText"
      10 -> "setPushOnBlogComment"
      11 -> "setPushOnBlogReview"
      12 -> "setPushOnBlogTips"
      13 -> "setMsgOnFriendsBlogs"
      14 -> "setPushOnMomentComment"
      15 -> "setPushOnMomentReview"
      16 -> "setPushOnMomentTips"
      17 -> "setAllowPush"
      18 -> "setPushWithClearText"
      19 -> "setDoNotDisturb"
      20 -> "setImageMessageVerification"
      21 -> "onGroupNameChange"
      22 -> "onGroupDescChange"
      23 -> "onFreeToJoinChange"
      24 -> "updateShareLocation"
      25 -> "updateDisableDistance"
      26 -> "notifyChildrenChanged"
      27 -> "sendError"
      28 -> "onKeywordChange"
      29 -> "setRecentlyPlayedEnabled"
      else -> "stationReady"
    }

    /**
     * These are JVM descriptors: (Z)V takes a boolean and returns nothing, (I)Z takes an int and
     * returns a boolean, and L...; names a class.
     */
    fun signatureOf(kind: Int): String = when (kind) {
      2 -> "feedOf(Lcom/valsania/englishradio/views/tabviews/radio/ForYouPick;)Lcom/valsania/englishradio/audio/auto/AutoFeedRef;"
      5 -> "isEditorialPage(I)Z"
      7 -> "deleteFromBlacklist(Ljava/lang/String;)V"
      8 -> "updateEditorText(Ljava/lang/String;)V"
      10 -> "setPushOnBlogComment(Z)V"
      11 -> "setPushOnBlogReview(Z)V"
      12 -> "setPushOnBlogTips(Z)V"
      13 -> "setMsgOnFriendsBlogs(Z)V"
      14 -> "setPushOnMomentComment(Z)V"
      15 -> "setPushOnMomentReview(Z)V"
      16 -> "setPushOnMomentTips(Z)V"
      17 -> "setAllowPush(Z)V"
      18 -> "setPushWithClearText(Z)V"
      19 -> "setDoNotDisturb(Z)V"
      20 -> "setImageMessageVerification(Z)V"
      21 -> "onGroupNameChange(Ljava/lang/String;)V"
      22 -> "onGroupDescChange(Ljava/lang/String;)V"
      23 -> "onFreeToJoinChange(Z)V"
      24 -> "updateShareLocation(Z)V"
      25 -> "updateDisableDistance(Z)V"
      26 -> "notifyChildrenChanged(Ljava/lang/String;)V"
      27 -> "sendError(Ljava/lang/String;)V"
      28 -> "onKeywordChange(Ljava/lang/String;)V"
      29 -> "setRecentlyPlayedEnabled(Z)V"
      else -> "stationReady(Ljava/lang/String;)Z"
    }
  }
}
