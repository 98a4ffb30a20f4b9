/*
 * Test screen for the player module: two buttons drive the shared player, and an inner listener
 * logs the state and event codes the player reports. onCreate inflates the layout, wires the
 * buttons and registers one WebPlayerStateResponse with the player state controller, and onDestroy
 * removes that same instance, so registration spans the activity's life. Buffering, error and
 * playing-data callbacks are left empty, so only state and event changes reach the log.
 */
package com.dorvinia.squeak.playermodule.view.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerStateControllerService;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.playermodule.MediaPlayerServiceHelper;
import com.dorvinia.squeak.playermodule.R;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

@RouteNode(path = "/PlayerTestActivity")
public class PlayerTestActivity extends BaseBgGradientActivity {

    /**
     * Read once when the activity object is constructed, so addResponse in onCreate and
     * removeResponse in onDestroy go to the same controller object.
     */
    private IPlayerStateControllerService playerStateController = ModuleServiceUtil.PlayerService.playerStateController;

    private  TextView playLocal,plyaUrl;
    private WebPlayerStateResponse mPlayerResponse;
    /**
     * Starts false for each new activity, so every instance of this screen drops one stop callback
     * of its own.
     */
    private boolean fixFirstCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_test);
        playLocal = (TextView) findViewById(R.id.play_local);
        plyaUrl = (TextView) findViewById(R.id.play_url);
        playLocal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String uri = "file://" + OnlineTempFileUtils.getOnlineTempDir() + "recording.aac";
                ModuleServiceUtil.PlayerService.player.stop(false);
            }
        });
        plyaUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pcmUrl = "https://media.example/zy_voicecard/audio/2018/08/27/2688949973472656950.aac";
                // Starts a fixed remote AAC track through the helper singleton; the remaining
                // arguments are an empty string, two zeros, true and null.
                MediaPlayerServiceHelper.getInstance().playTrack(pcmUrl,"",0,0,true,null);
            }
        });

        // Kept in a field rather than created inline so that onDestroy can hand the identical
        // object to removeResponse.
        mPlayerResponse = new WebPlayerStateResponse();
        playerStateController.addResponse(mPlayerResponse);
    }

    /**
     * Inner class, so each instance holds a reference to the activity and reads and writes its
     * fixFirstCallback field.
     */
    class WebPlayerStateResponse implements PlayerStateResponse {

        @Override
        public void fireStateChange(final String tag, final int stateCode, final long duration, final boolean hasPlay) {
            // Codes 0, 2, 3 and 4 each log one label, code 1 logs only from its second arrival on,
            // and any other code is ignored.
            switch (stateCode) {
                case 0:
                    Ln.i("NOTIFY_STATE_INITING");
                    break;
                case 2:
                    Ln.i("NOTIFY_STATE_BUFFERING");
                    break;
                case 3:
                    Ln.i("NOTIFY_STATE_PLAYING");
                    break;
                case 4:
                    Ln.i("NOTIFY_STATE_PAUSE");
                    break;
                case 1:
                    // the first stop callback is swallowed
                    if(!fixFirstCallback){
                        fixFirstCallback = true;
                    } else{
                        Ln.i("NOTIFY_STATE_STOP");
                    }

                default:
                    break;
            }
        }

        @Override
        public void fireOnBufferingUpdate(final String tag, final float percent) {

        }

        @Override
        public void fireOnError(final String tag, final int errorCode) {

        }

        @Override
        public void fireOnPlayingChanged(final PlayingData playingData, final boolean host) {

        }

        @Override
        public void fireEventChange(final String tag, final int eventCode) {
            // Only event codes 0 and 1 are logged; any other code goes to the default branch and
            // does nothing.
            switch (eventCode) {
                case 0:
                    Ln.i("PLAYER_EVENT_COMPLETE");
                    break;

                case 1:
                    Ln.i("PLAYER_EVENT_USER_ACTION_STOP");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips removal if onCreate never reached the assignment, for instance because it threw
        // earlier.
        if (mPlayerResponse != null) {
            playerStateController.removeResponse(mPlayerResponse);
        }
    }
}
