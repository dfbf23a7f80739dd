package app.userdata

import app.messaging.MessagingService
import app.pals.api.RestUserDataProvider

/**
 * Each call forwards its arguments unchanged to restUserDataProvider, and none of them goes
 * through grpcMgr.
 */
class UserRequests(val restUserDataProvider: RestUserDataProvider, val grpcMgr: MessagingService) {

    fun getUserList(page: Int, size: Int) = restUserDataProvider.r0(page, size)
    fun getUserInfo() = restUserDataProvider.o0()
    fun sendMessage(palId:String, itemId:String, message:String) = restUserDataProvider.p(palId, itemId, message)
    fun sendGroupMessage(uniqueId:String, palId:String, message:String) = restUserDataProvider.s0(uniqueId, palId, message)
}
