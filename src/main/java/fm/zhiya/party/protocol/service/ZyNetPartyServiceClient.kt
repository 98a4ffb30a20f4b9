/*
 * Implements the party service interface over ITClient with four calls that share one pattern. The
 * request goes into a map under the key request, and a TypeToken records the exact ITResponse type
 * to decode into. enqueue then receives a RequestData built from these, plus the callback. The
 * Future from enqueue is returned unchanged.
 */
package fm.zhiya.party.protocol.service

import com.google.gson.reflect.TypeToken
import com.zentezo.quasafen.lthrift.ITClient
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.zentezo.quasafen.lthrift.service.RequestData
import fm.zhiya.party.protocol.request.RequestEnterParty
import fm.zhiya.party.protocol.request.RequestGetPartyUsers
import fm.zhiya.party.protocol.request.RequestLeaveParty
import fm.zhiya.party.protocol.request.RequestPollPartyMainData
import fm.zhiya.party.protocol.response.ResponseEnterParty
import fm.zhiya.party.protocol.response.ResponseGetPartyUsers
import fm.zhiya.party.protocol.response.ResponseLeaveParty
import fm.zhiya.party.protocol.response.ResponsePollPartyMainData

public class ZyNetPartyServiceClient: ITClient(), ZyNetPartyService {
  public override fun enterParty(request : RequestEnterParty, callback :
      MethodCallback<ITResponse<ResponseEnterParty>>): Future {
    val params = mutableMapOf<String,Any?>()
    // The key request matches each method's parameter name, and every method here sends exactly
    // one entry.
    params["request"] = request
    // An anonymous subclass is needed so the generic argument survives erasure and getType returns
    // ITResponse<ResponseEnterParty>.
    val genericType = object : TypeToken<ITResponse<ResponseEnterParty>>() {}.getType()
    // The route string is the qualified interface name, a slash and the method name, giving
    // fm.zhiya.party.protocol.service.ZyNetPartyService/enterParty.
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyService/enterParty",  params, genericType),callback)
    return result
  }

  public override fun getPartyUsers(request : RequestGetPartyUsers, callback :
      MethodCallback<ITResponse<ResponseGetPartyUsers>>): Future {
    val params = mutableMapOf<String,Any?>()
    params["request"] = request
    val genericType = object : TypeToken<ITResponse<ResponseGetPartyUsers>>() {}.getType()
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyService/getPartyUsers",  params, genericType),callback)
    return result
  }

  public override fun leaveParty(request : RequestLeaveParty, callback :
      MethodCallback<ITResponse<ResponseLeaveParty>>): Future {
    val params = mutableMapOf<String,Any?>()
    params["request"] = request
    val genericType = object : TypeToken<ITResponse<ResponseLeaveParty>>() {}.getType()
    // Only the route suffix and the response type differ from the other methods; the enqueue and
    // callback flow is the same.
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyService/leaveParty",  params, genericType),callback)
    return result
  }

  public override fun pollPartyMainData(request : RequestPollPartyMainData, callback :
      MethodCallback<ITResponse<ResponsePollPartyMainData>>): Future {
    val params = mutableMapOf<String,Any?>()
    params["request"] = request
    val genericType = object : TypeToken<ITResponse<ResponsePollPartyMainData>>() {}.getType()
    // The Future returned is whatever enqueue produced for this pollPartyMainData request.
    var result = this.enqueue(RequestData("fm.zhiya.party.protocol.service.ZyNetPartyService/pollPartyMainData",  params, genericType),callback)
    return result
  }
}
