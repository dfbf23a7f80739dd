/*
 * Implements the pal calls of RestProvider. Each method builds a request object, sends it through
 * getAsync or postAsync from BaseRemoteRepository, and passes the returned String to a parser with
 * flatMap. Each parser reads the string into a JSONObject, fills a response object with parseJson,
 * and returns a Single. When subscribed, that Single either hands a value to its emitter through
 * RxExtensions.resumeSafely or fails with an HttpException that carries the response's resultCode.
 * The two paged parsers keep the requested page so they can copy it into the result. The five Unit
 * parsers differ only in the response class they fill.
 */
package pal

import io.reactivex.rxjava3.core.Single as q_2
import io.reactivex.rxjava3.core.SingleEmitter as r_2
import io.reactivex.rxjava3.core.SingleSource as u_2
import io.reactivex.rxjava3.functions.Function as e_2
import app.api.ApiResponse
import app.messaging.RxExtensions
import app.net.HttpException
import app.network.BaseRemoteRepository
import app.pal.AcceptFriendRequest
import app.pal.PalIdsRequest
import app.pal.PalPageRequest
import app.pal.RejectFriendRequest
import app.pal.RemoveFriend
import app.pal.SendFriendRequest
import app.pal.SetContactDescription
import app.pal.UpdateContacts
import app.pals.PalGroup
import responses.ContactListResponse
import responses.MessageResponse
import responses.PendingRequestResponse
import responses.UserListResponse
import app.users.UsersWrapper
import org.json.JSONObject

class PalRemoteRepository : BaseRemoteRepository(), RestProvider {
    /**
     * The page is passed both to the request and to PalListParser, so the PalGroup that comes back
     * is tagged with the page that was asked for.
     */
    override fun syncContacts(page: Int, lat: String, lon: String, resetSync: Boolean, lastSyncTime: String): q_2<PalGroup> {
        return getAsync(UpdateContacts(page, resetSync, lat, lon, lastSyncTime)).flatMap(PalListParser(page))
    }

    /**
     * The page is passed to PalPageParser as well, so the UsersWrapper echoes the requested page
     * rather than a value read from the reply.
     */
    override fun fetchContacts(status: Boolean, page: Int, getAll: Boolean): q_2<UsersWrapper> {
        return getAsync(PalPageRequest(status, page, getAll)).flatMap(PalPageParser(page))
    }

    /**
     * A successful result is the parsed PendingRequestResponse itself rather than Unit.
     */
    override fun sendMessage(palId: String, message: String): q_2<PendingRequestResponse> {
        return getAsync(SendFriendRequest(palId, message)).flatMap(PalMessageParser)
    }

    override fun acceptPal(palId: String): q_2<Unit> {
        return getAsync(AcceptFriendRequest(palId)).flatMap(PalDeleteParser)
    }

    /**
     * No pal id is sent, because PalIdsRequest is built with no arguments.
     */
    override fun rejectRequests(): q_2<Unit> {
        return getAsync(PalIdsRequest()).flatMap(PalIdsParser)
    }

    /**
     * This call and updateContact go through postAsync, and every other call here goes through
     * getAsync.
     */
    override fun deletePal(palId: String): q_2<Unit> {
        return postAsync(RemoveFriend(palId)).flatMap(PalAckParser)
    }

    override fun updateContact(palId: String, customDesc: String): q_2<Unit> {
        return postAsync(SetContactDescription(palId, customDesc)).flatMap(PalUpdateParser)
    }

    /**
     * Success is judged only by the isSuccess flag of the ApiResponse, so callers get Unit or an
     * HttpException.
     */
    override fun rejectPal(palId: String): q_2<Unit> {
        return getAsync(RejectFriendRequest(palId)).flatMap(PalDetailParser)
    }

    // Parsers turning the JSON result into a value or an error
    private class PalPageParser(private val page: Int) : e_2<String, u_2<UsersWrapper>> {
        /**
         * A null count becomes 0 and a null eof counts as false, so a reply {count: null, eof:
         * null} for page 2 yields UsersWrapper(2, 0, false, ...).
         */
        private fun emitOrError(response: UserListResponse, page: Int, emitter: r_2<UsersWrapper>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, UsersWrapper(page, response.count ?: 0, response.eof == true, response.requests, response.users))
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        /**
         * Parsing runs eagerly inside apply, so a malformed string makes the JSONObject
         * constructor throw and flatMap passes that on as an error downstream.
         */
        override fun apply(result: String): u_2<UsersWrapper> = parseResponse(result, page)

        private fun parseResponse(result: String, page: Int): q_2<UsersWrapper> {
            val json = JSONObject(result)
            val response = UserListResponse()
            response.parseJson(json)
            // The Single is built only after parsing succeeds, and its outcome is fixed by the
            // already parsed response.
            return q_2.create { emitter -> emitOrError(response, page, emitter) }
        }
    }

    /**
     * Turns one page of a contact sync into a PalGroup.
     */
    private class PalListParser(private val page: Int) : e_2<String, u_2<PalGroup>> {
        private fun emitOrError(response: ContactListResponse, page: Int, emitter: r_2<PalGroup>) {
            if (response.isSuccess) {
                val palGroup = PalGroup()
                // The contacts are added to the new group's items in the order the response lists
                // them.
                palGroup.items.addAll(response.contacts)
                palGroup.order = page
                // The requested page is stored in order, the end-of-list flag in enabled (true
                // only when eof is exactly true), and the reply's syncTime in name.
                palGroup.enabled = response.eof == true
                palGroup.name = response.syncTime
                RxExtensions.resumeSafely(emitter, palGroup)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<PalGroup> = parseResponse(result, page)

        /**
         * Follows the same parse-then-create order as PalPageParser, so bad JSON fails before any
         * emitter exists.
         */
        private fun parseResponse(result: String, page: Int): q_2<PalGroup> {
            val json = JSONObject(result)
            val response = ContactListResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, page, emitter) }
        }
    }

    /**
     * Stateless, so one shared object serves every sendMessage call.
     */
    private object PalMessageParser : e_2<String, u_2<PendingRequestResponse>> {
        private fun emitOrError(response: PendingRequestResponse, emitter: r_2<PendingRequestResponse>) {
            if (response.isSuccess) {
                // The whole parsed response is emitted, so callers can read its fields beyond the
                // success flag.
                RxExtensions.resumeSafely(emitter, response)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<PendingRequestResponse> = parseResponse(result)

        private fun parseResponse(result: String): q_2<PendingRequestResponse> {
            val json = JSONObject(result)
            val response = PendingRequestResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }

    /**
     * Used by acceptPal and gives only success or failure, with no data.
     */
    private object PalDeleteParser : e_2<String, u_2<Unit>> {
        private fun emitOrError(response: ApiResponse, emitter: r_2<Unit>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> = parseResponse(result)

        private fun parseResponse(result: String): q_2<Unit> {
            val json = JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }

    /**
     * Used by rejectRequests and reads the reply as a plain ApiResponse.
     */
    private object PalIdsParser : e_2<String, u_2<Unit>> {
        private fun emitOrError(response: ApiResponse, emitter: r_2<Unit>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> = parseResponse(result)

        private fun parseResponse(result: String): q_2<Unit> {
            val json = JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }

    /**
     * Used by updateContact, and the same success-or-HttpException rule applies.
     */
    private object PalUpdateParser : e_2<String, u_2<Unit>> {
        private fun emitOrError(response: ApiResponse, emitter: r_2<Unit>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> = parseResponse(result)

        private fun parseResponse(result: String): q_2<Unit> {
            val json = JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }

    /**
     * The only Unit parser that reads the reply as a MessageResponse rather than a plain
     * ApiResponse.
     */
    private object PalAckParser : e_2<String, u_2<Unit>> {
        private fun emitOrError(response: MessageResponse, emitter: r_2<Unit>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> = parseResponse(result)

        private fun parseResponse(result: String): q_2<Unit> {
            // Malformed JSON throws here, before the MessageResponse is filled.
            val json = JSONObject(result)
            val response = MessageResponse()
            response.parseJson(json)
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }

    /**
     * Used by rejectPal.
     */
    private object PalDetailParser : e_2<String, u_2<Unit>> {
        private fun emitOrError(response: ApiResponse, emitter: r_2<Unit>) {
            if (response.isSuccess) {
                RxExtensions.resumeSafely(emitter, Unit)
            } else {
                emitter.onError(HttpException(response.resultCode))
            }
        }

        override fun apply(result: String): u_2<Unit> = parseResponse(result)

        private fun parseResponse(result: String): q_2<Unit> {
            val json = JSONObject(result)
            val response = ApiResponse()
            response.parseJson(json)
            // Nothing is read from the reply except isSuccess and, on failure, resultCode.
            return q_2.create { emitter -> emitOrError(response, emitter) }
        }
    }
}
