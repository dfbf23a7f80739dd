/*
 * Turns one asynchronous server reply into results or errors posted to owner, with kind deciding
 * how the reply and the stored argument are read. Kind 0 reads a chat history and keeps the
 * threads whose id matches the argument. Kind 1 confirms a sent message, and any other value
 * builds an EPG page for the channel id held in argument. The first constructor sets kind 1 and
 * the second takes kind from the caller. Null replies and onError also call markDone on the
 * controller.
 */
package unnamed

import java.util.ArrayList
import java.util.Objects

/**
 * Handles a server response by [kind]: 0 a chat history, 1 a sent chat message, otherwise an EPG page.
 */
class ResponseHandler : ResultListener4 {
    /**
     * The second constructor does not check this value, so any kind other than 0 or 1 takes the
     * EPG path in both onResult and onError.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to a narrower type per kind, so it must match: Callback4 for 0, ChatStreamController
     * for 1 and GrpcSyncRadioClient otherwise.
     */
    @JvmField
    val callback: AbstractPlaybackController

    @JvmField
    val owner: Context2

    /**
     * A chat id string for kind 0, the outgoing ChatMessage2 for kind 1 and a channel id string
     * otherwise.
     */
    @JvmField
    val argument: Any?

    constructor(owner: Context2, controller: ChatStreamController, message: ChatMessage2) {
        kind = 1
        this.owner = owner
        callback = controller
        argument = message
    }

    constructor(controller: AbstractPlaybackController, owner: Context2, argument: String, kind: Int) {
        this.kind = kind
        callback = controller
        this.owner = owner
        this.argument = argument
    }

    override fun onResult(typedObject: Any?) {
        when (kind) {
            0 -> {
                val chatHistory = typedObject as ChatHistoryResponse?
                val callback4 = callback as Callback4
                // A null reply posts ErrorStatus(3) and marks the controller done with false. A
                // non-null reply carrying an error status only posts that error.
                if (chatHistory != null) {
                    val chatId = argument as String
                    val status = chatHistory.status()
                    val error = AbstractPlaybackController.errorFor(status)
                    if (error != null) {
                        owner.postError(error)
                    } else {
                        val messages = ArrayList<Any?>()
                        for (chat in chatHistory.threads()) {
                            // Thread ids are compared as strings, and the entries of every
                            // matching thread are merged in reply order. With no match, an empty
                            // list is still delivered.
                            if (chat.id().toString() == chatId) {
                                val entries = ArrayList<Any?>()
                                for (entry in chat.entries()) {
                                    entries.add(UserIdMapper.toChatMessage(chatId, entry))
                                }
                                messages.addAll(entries)
                            }
                        }
                        ResultDispatch.deliverMessages(owner, messages)
                    }
                } else {
                    owner.postError(ErrorStatus(3))
                    AbstractPlaybackController.markDone(callback4, false)
                }
            }
            1 -> {
                val response = typedObject as SendMessageResponse?
                val message = argument as ChatMessage2
                val controller = callback as ChatStreamController
                // A null send reply is handled like a null history reply: it posts ErrorStatus(3)
                // and marks the controller done with false.
                if (response == null) {
                    owner.postError(ErrorStatus(3))
                    AbstractPlaybackController.markDone(controller, false)
                } else {
                    val status = response.status()
                    // Only a success assigns the server's id to the message before posting it
                    // back; every other status posts an error instead.
                    if (status.code() == StatusCode.ST_SUCCESS) {
                        message.setId(response.sentMessage().id().toString())
                        owner.postResult(message)
                    } else if (status.code() == StatusCode.ST_ERR_SESSION) {
                        // onSessionExpired is optional, and the session error is posted whether or
                        // not it is set.
                        controller.onSessionExpired?.invoke()
                        owner.postError(ErrorStatus(9))
                    } else if (status.code() == StatusCode.ST_ERR_PARAM) {
                        owner.postError(ErrorStatus(7))
                    } else {
                        val statusMsg = status.message()
                        // A message supplied by the server is preferred over the fixed status when
                        // it is present.
                        if (statusMsg != null) {
                            owner.postError(ServerMessageError(statusMsg))
                        } else {
                            owner.postError(ErrorStatus(6))
                        }
                    }
                }
            }
            else -> {
                val response2 = typedObject as EpgResponse?
                val client = callback as GrpcSyncRadioClient
                if (response2 != null) {
                    val channelId = argument as String
                    val status2 = response2.status()
                    val error2 = AbstractPlaybackController.errorFor(status2)
                    if (error2 != null) {
                        owner.postFailure(error2)
                    } else {
                        // Defaults used when a parameter is missing: page 1, cursor "0" and end of
                        // feed true.
                        var channelSerial = 1
                        var charList = "0"
                        var isLastEpg = true
                        // Unknown keys are ignored. A non-numeric "pg" makes parseInt throw
                        // NumberFormatException, and "eof" counts as true only for exactly "1".
                        for (param in response2.params()) {
                            when (param.key()) {
                                "b" -> charList = param.value()
                                "pg" -> channelSerial = Integer.parseInt(param.value())
                                "eof" -> isLastEpg = param.value() == "1"
                            }
                        }
                        val epgEntries = ArrayList<EpgChannelInfo>()
                        // Each channel's details must be non-null, or requireNonNull throws a
                        // NullPointerException.
                        for (loginMessage in response2.channels()) {
                            epgEntries.add(
                                EpgChannelInfo(
                                    loginMessage.id().toString(),
                                    Objects.requireNonNull(loginMessage.details()),
                                    loginMessage.extra()
                                )
                            )
                        }
                        // Consecutive entries with the same group key share one group
                        val epgSim = ArrayList<EpgSim>()
                        // Holds the group being filled, which is added to the list only when a
                        // different key starts or the loop ends. Keys A, A, B, A therefore give
                        // three groups: [A, A], [B], [A].
                        var epgSim2: EpgSim? = null
                        for (epg2 in response2.programs()) {
                            val epgEntry2 = EpgEntry(epg2.id().toString())
                            epgEntry2.setTitle(epg2.title())
                            epgEntry2.setStartTime(epg2.startTime())
                            epgEntry2.setEndTime(epg2.endTime())
                            epgEntry2.setDescription(epg2.description())
                            epgEntry2.setChannelNumber(epg2.channelNumber().toString())
                            epgEntry2.setNote(null)
                            val epgLine = epgEntry2.groupKey()
                            var epg3 = if (epgSim2 != null && epgSim2.key == epgLine) epgSim2 else null
                            if (epg3 == null) {
                                epg3 = EpgSim(epgLine)
                                if (epgSim2 != null) {
                                    epgSim.add(epgSim2)
                                }
                                epgSim2 = epg3
                            }
                            epg3.entries.add(epgEntry2)
                        }
                        // Adds the last open group, which the loop never adds itself.
                        if (epgSim2 != null) {
                            epgSim.add(epgSim2)
                        }
                        val playlist = EpgPlaylist(channelId)
                        playlist.setPage(channelSerial)
                        playlist.setEndOfFeed(isLastEpg)
                        playlist.groups().addAll(epgSim)
                        playlist.setChannels(epgEntries)
                        playlist.setCursor(charList)
                        owner.postResult(playlist)
                    }
                } else {
                    owner.postFailure(ErrorStatus(3))
                    AbstractPlaybackController.markDone(client, false)
                }
            }
        }
    }

    /**
     * Posts the stream error for every kind. Kind 1 marks its controller done with true while the
     * others pass false, and the EPG kind uses postFailure instead of postError.
     */
    override fun onError(errStatus: StreamMessage) {
        when (kind) {
            0 -> {
                owner.postError(errStatus)
                AbstractPlaybackController.markDone(callback as Callback4, false)
            }
            1 -> {
                owner.postError(errStatus)
                AbstractPlaybackController.markDone(callback as ChatStreamController, true)
            }
            else -> {
                owner.postFailure(errStatus)
                AbstractPlaybackController.markDone(callback as GrpcSyncRadioClient, false)
            }
        }
    }

    /**
     * Nothing is done on completion; all delivery happens in onResult and onError.
     */
    override fun onComplete() {
    }
}
