/*
 * Implements the five party-amuse seat and guest calls on top of ITClient, each following the same
 * recipe. The request goes under the key "request" in an insertion-ordered map. ITResponse of the
 * matching response type is captured with a Gson TypeToken. A RequestData built from a route
 * string, the map and that type is then passed with the callback to the inherited enqueue. The
 * class has no fields, so any shared state lives in ITClient, and each method returns whatever
 * Future enqueue gives back.
 */
package fm.zhiya.party.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData

import fm.zhiya.party.protocol.request.RequestGetSeats
import fm.zhiya.party.protocol.request.RequestGuestOperate
import fm.zhiya.party.protocol.request.RequestInviteUserToSeat
import fm.zhiya.party.protocol.request.RequestManageGuest
import fm.zhiya.party.protocol.request.RequestReplySeatInvitation
import fm.zhiya.party.protocol.response.ResponseGetSeats
import fm.zhiya.party.protocol.response.ResponseGuestOperate
import fm.zhiya.party.protocol.response.ResponseInviteUserToSeat
import fm.zhiya.party.protocol.response.ResponseManageGuest
import fm.zhiya.party.protocol.response.ResponseReplySeatInvitation

class ZyNetPartyAmuseServiceClient : ITClient(),
        ZyNetPartyAmuseService {

    override fun getSeats(request: RequestGetSeats, callback: MethodCallback<ITResponse<ResponseGetSeats>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // The key "request" is the same in every method here, so calls differ only by the route
        // string, the request object and the captured type.
        params["request"] = request

        // An anonymous subclass is needed because the type argument would otherwise be erased; it
        // repeats the callback's type parameter, so both should change together.
        val type0 = object : TypeToken<ITResponse<ResponseGetSeats>>() {

        }.type

        // The route is the interface's qualified name, a slash, then the method name, e.g.
        // "fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/getSeats".
        return enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/getSeats", params, type0), callback)
    }


    override fun guestOperate(request: RequestGuestOperate, callback: MethodCallback<ITResponse<ResponseGuestOperate>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["request"] = request

        val type0 = object : TypeToken<ITResponse<ResponseGuestOperate>>() {

        }.type

        return enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/guestOperate", params, type0), callback)
    }


    override fun inviteUserToSeat(request: RequestInviteUserToSeat, callback: MethodCallback<ITResponse<ResponseInviteUserToSeat>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["request"] = request

        val type0 = object : TypeToken<ITResponse<ResponseInviteUserToSeat>>() {

        }.type

        return enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/inviteUserToSeat", params, type0), callback)
    }


    override fun manageGuest(request: RequestManageGuest, callback: MethodCallback<ITResponse<ResponseManageGuest>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["request"] = request

        val type0 = object : TypeToken<ITResponse<ResponseManageGuest>>() {

        }.type

        return enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/manageGuest", params, type0), callback)
    }


    override fun replySeatInvitation(request: RequestReplySeatInvitation, callback: MethodCallback<ITResponse<ResponseReplySeatInvitation>>): Future {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["request"] = request

        val type0 = object : TypeToken<ITResponse<ResponseReplySeatInvitation>>() {

        }.type

        // As in the other four methods, renaming the Kotlin method leaves this route unchanged;
        // the string literal has to be edited separately.
        return enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyAmuseService/replySeatInvitation", params, type0), callback)
    }


}
