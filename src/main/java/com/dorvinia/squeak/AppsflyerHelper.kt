/*
 * Makes an invite link with the AppsFlyer share helper, saves it on the server, and then tells a
 * caller callback how it went. createInviteLink starts link generation. A generated link goes to
 * requestSaveOneLink, which calls saveOneLink with a 30-second timeout and handles the reply on
 * the main thread. The caller gets success only after the server returns rcode 0. A generation
 * error passes the SDK's own message on, while every server-side failure gives one fixed message.
 * All members live in the companion object and keep no state between calls.
 */
package com.dorvinia.squeak

import android.content.Context
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

open class AppsflyerHelper {

    /**
     * onResponseSuccess is reached only after both link generation and the server save succeed;
     * onResponseError can come from either stage.
     */
    interface ILinkResponseCallback{
        fun onResponseSuccess(link: String)
        fun onResponseError(errMsg: String)
    }

    companion object {

        private fun generateLink2(context:Context,
                                  listener: CreateOneLinkHttpTask.ResponseListener) {
            // generateInviteUrl builds a link generator from the context, and generateLink runs it
            // and reports the result or error to the given listener.
            val shortUrlGen = ShareInviteHelper.generateInviteUrl(context)
            shortUrlGen.generateLink(context, listener)
        }

        private fun requestSaveOneLink(oneLink: String,callback: ILinkResponseCallback?){
            NetworkScenes.getInstance().saveOneLink(oneLink)
                .asObservable().timeout(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink>>(){
                    override fun onSucceed(result: SceneResult< ZYUserGrowingBusinessPtlbuf.ResponseSaveOneLink > ?) {
                        // A null result, resp or rcode falls back to -1, so any missing part of
                        // the reply counts as failure rather than throwing.
                        val rcode = result?.resp?.rcode?:-1
                        if(rcode != 0){
                            Ln.d("sendITRequestSaveOneLink onResponseError %s",oneLink)
                            callback?.onResponseError("one link push failed")
                        }else{
                            Ln.d("sendITRequestSaveOneLink onResponseSuccess %s",oneLink)
                            callback?.onResponseSuccess(oneLink)
                        }
                    }

                    // The error path of the save request gives the caller the same fixed message
                    // as a nonzero rcode.
                    override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                        super.onFailed(e)
                        Ln.d("sendITRequestSaveOneLink onResponseError %s",e.toString())
                        callback?.onResponseError("one link push failed")
                    }
                })
        }

        /**
         * callback may be null; both stages still run, but the outcome is only logged.
         */
        fun createInviteLink(context:Context, callback: ILinkResponseCallback?){
            generateLink2(context, object : CreateOneLinkHttpTask.ResponseListener{
                override fun onResponse(response: String) {
                    Ln.d("Invite Link onResponse %s",response)
                    // The link is not handed to the caller here; it must first be saved on the
                    // server.
                    requestSaveOneLink(response, callback)
                }

                override fun onResponseError(errMsg: String) {
                    Ln.d("Invite Link onResponseError %s",errMsg)
                    callback?.onResponseError(errMsg)
                }
            })
        }
    }
}
