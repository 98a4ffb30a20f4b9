/*
 * Builds analytics event payloads through Cobub and sends them to the server's /v1/postevent
 * endpoint. postEvent turns a list of arguments into a payload and posts it once to the persisted
 * host, storing Cobub's check code when the post reports success. postEventWithHandler embeds the
 * stored check code in its payload and, in mode 1 with the network up, posts it through
 * RetryPoster; otherwise, or when that post fails, it hands the payload to
 * ReportCache.saveInfoToFile with the given handler. Both methods bracket their bodies with
 * BlockTracer2 enter and exit calls under their own ids.
 */
package app.analytics.post;

import android.content.Context;
import android.os.Handler;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.wbtech.ums.common.Persistent;
import com.wbtech.ums.common.ReportPoster;
import com.dorvinia.lizhifm.cobub.Cobub;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import app.analytics.RetryPoster;

import java.util.List;

public class EventPoster {

    /**
     * Returns true only when the event was built, the network was available and the post reported
     * success; every other path returns false. Each return is preceded by BlockTracer2.exit(54136) so the enter/exit
     * calls stay paired.
     */
    public static boolean postEvent(Context context,int eventType, String label, List<String> args,int duration,String alarmType, String alarmContent,String requestId,String requestPath,int acc) {
        BlockTracer2.enter(54136);
        try {
            // A zero acc or a null label is rejected before any payload is built.
            if (acc == 0 || label == null) {
                Ln.d("UMSAgent" , "Illegal value of acc in postEventInfo");
                BlockTracer2.exit(54136);
                return false;
            }
            String POnlineS = null;
            // A null or empty list reaches Cobub as a null array rather than a zero-length one; a
            // list of two strings becomes a String[2].
            String[] eventArgs = (args == null || args.isEmpty()) ? null : args.toArray(new String[args.size()]);
            try {
                // Exceptions from payload building are swallowed, so POnlineS stays null and the
                // check below returns false.
                POnlineS = Cobub.getCobubString(context,eventType,label, eventArgs, duration,alarmType,alarmContent,requestId,requestPath,acc );
            } catch (Exception e) {
            }
            if(POnlineS == null){
                BlockTracer2.exit(54136);
                return false;
            }
            Ln.d("postCheckApps %s", POnlineS);
            // When offline, the built payload is dropped with no caching, unlike in
            // postEventWithHandler.
            if (!Util.isNetworkAvailable(context)) {
                BlockTracer2.exit(54136);
                return false;
            }
            try {
                // Only a successful post stores Cobub.COBUB_CHECK_CODE through Persistent.setCheckAppsCode.
                if(ReportPoster.post(Persistent.getHost(context) + "/v1/postevent", POnlineS).isEnabled()){
                    Ln.d("Persistent.setCheckAppsCode = " + Cobub.COBUB_CHECK_CODE);
                    Persistent.setCheckAppsCode(Cobub.COBUB_CHECK_CODE);
                }else{
                    BlockTracer2.exit(54136);
                    return false;
                }
            } catch (Exception e) {
                Ln.e(e, "fail to post eventContent");
                BlockTracer2.exit(54136);
                return false;
            }
            BlockTracer2.exit(54136);
            return true;
        } catch (Exception e) {
            Ln.e(e, "Exception occurred in postEventInfo()");
            BlockTracer2.exit(54136);
            return false;
        }
    }


    /**
     * Returns true when the retried post succeeds; returns false when the
     * event string is null or the event is handed to the handler.
     */
    public static boolean postEventWithHandler(Handler handler, Context context, String label,
                                               String args, String attId, int duration,int mode) {
        BlockTracer2.enter(54135);
        try {
            // Only duration is checked here; label and args go on to Cobub unchecked.
            if (duration == 0) {
                Ln.d("UMSAgent" , "Illegal value of acc in postEventInfo");
                BlockTracer2.exit(54135);
                return false;
            }
            String progressCache = null;
            try {
                // Any exception here leaves progressCache null, which the next check turns into
                // false.
                progressCache = Cobub.getEventString(context,label, args, attId, duration,
                        Persistent.getCheckCode());
            } catch (Exception e) {
            }

            if(progressCache == null){
                BlockTracer2.exit(54135);
                return false;
            }

            // Any mode other than 1, or no network, skips posting and goes straight to the
            // handler; for example, mode 0 caches the payload and returns false.
            if ( 1 == mode && Util.isNetworkAvailable(context) ) {
                try {
                    // RetryPoster receives only the path, not a host as postEvent builds.
                    if((new RetryPoster()).postWithRetry("/v1/postevent",
                            progressCache).isEnabled()){
                        BlockTracer2.exit(54135);
                        return true;
                    }else{
                        //send  message to handler
                        com.wbtech.ums.common.ReportCache.saveInfoToFile(handler, "eventInfo",
                                progressCache, context);
                    }
                } catch (Exception e) {
                    // An exception during the post queues the event to the handler and returns
                    // false.
                    Ln.e(e, "fail to post eventContent " + e.getMessage());
                    com.wbtech.ums.common.ReportCache.saveInfoToFile(handler, "eventInfo",
                            progressCache, context);
                    BlockTracer2.exit(54135);
                    return false;
                }
            }else{
                //send  message to handler
                com.wbtech.ums.common.ReportCache.saveInfoToFile(handler, "eventInfo",
                        progressCache, context);
            }

            // Reaching here means the payload went to ReportCache instead of being posted now.
            BlockTracer2.exit(54135);
            return false;
        } catch (Exception e) {
            Ln.e(e, "Exception occurred in postEventInfo()");
            BlockTracer2.exit(54135);
            return false;
        }
    }


}
