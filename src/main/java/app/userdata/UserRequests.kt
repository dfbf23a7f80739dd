/*
 * Each method forwards its arguments unchanged to a single REST provider call and returns that
 * call's result directly, without caching, filtering or any other local state.
 */
package app.userdata

import app.messaging.MessagingService
import app.pals.api.RestUserDataProvider

class UserRequests(val restUserDataProvider: RestUserDataProvider, val grpcMgr: MessagingService) {

    fun getUserList(page: Int, size: Int) = restUserDataProvider.getRanking(page, size)
    fun getUserInfo() = restUserDataProvider.getMatchScore()
    fun sendMessage(palId:String, itemId:String, message:String) = restUserDataProvider.sendNotice(palId, itemId, message)
    fun sendGroupMessage(uniqueId:String, palId:String, message:String) = restUserDataProvider.sendMessage(uniqueId, palId, message)
}
