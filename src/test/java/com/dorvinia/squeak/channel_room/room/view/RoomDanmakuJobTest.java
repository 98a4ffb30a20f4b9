package com.dorvinia.squeak.channel_room.room.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorvinia.squeak.R;
import com.dorvinia.squeak.backend.BackendPush;
import com.dorvinia.squeak.backend.LongLinkServer;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.testing.JobSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static com.dorvinia.squeak.testing.JobSteps.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The voice room's danmaku: in the room of "Listening room", the barrage icon opens the input; a danmaku typed and
 * sent reaches the back end and runs across the room's danmaku view; one that another user sends (the back end's
 * push of the room's comments) runs there too. A tap on a shown danmaku opens its sheet with its text; one beside it doesn't.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDanmakuJobTest {

    @Test
    public void danmakuAreSentAndShownInTheRoom() throws Exception {
        JobSteps.startTheBackEnd();
        JobSteps.handOverBinder(CoreService.class);
        JobSteps.waitFor(() -> false, 1000, true);
        View home = JobSteps.logInToTheHome(false, 15000, false).get().getWindow().getDecorView();
        ClubRoomActivity roomActivity = Robolectric.buildActivity(ClubRoomActivity.class, JobSteps.enterTheRoom(home, "Listening room", 15000)).setup().get();
        View page = roomActivity.getWindow().getDecorView();
        assertTrue("the room shows its name", waitFor(() -> texts(page).contains("Listening room")));

        // the barrage icon opens the input; the danmaku typed is sent to the back end and shown
        page.findViewById(R.id.iftv_barrage).performClick();
        assertTrue("the input opens", page.findViewById(R.id.mDanmuInputContainer).isShown());
        ((EditText) page.findViewById(R.id.mDanmuInputEt)).setText("Hello room");
        page.findViewById(R.id.mDanmuSendBtn).performClick();
        assertTrue("the danmaku reaches the back end",
                waitFor(() -> LongLinkServer.roomComments("200204").contains("100001: Hello room")));
        View danmu = page.findViewById(R.id.mDanmuView);
        assertTrue("the danmaku is shown", waitFor(() -> drawnText(danmu).contains("Hello room")));
        assertTrue("the input closes", !page.findViewById(R.id.mDanmuInputContainer).isShown());

        // it came in at the right edge of the first row: a tap at the left edge is beside it, one at the right edge on it
        tap(danmu, 1, 10);
        assertFalse("a tap beside the danmaku opens nothing", sheetShows("Hello room"));
        tap(danmu, danmu.getWidth() - 1, 10);
        assertTrue("a tap on the danmaku opens its sheet", sheetShows("Hello room"));
        ShadowDialog.getLatestDialog().dismiss();

        // Tobin's danmaku comes with the back end's push of the room's comments
        assertTrue(BackendPush.liveComment("200204", 100002, "Hi from Tobin") > 0);
        assertTrue("the other user's danmaku is shown", JobSteps.waitFor(() -> drawnText(danmu).contains("Hi from Tobin"), 20000, true));
    }

    @After
    public void forgetTheProcessWideBus() throws Exception {
        JobSteps.forgetTheProcessWideBus();
    }

    /** A tap at a point of the view, through the window as the screen would hand it in. */
    private static void tap(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean sheetShows(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet != null && sheet.isShowing() && texts(sheet.getWindow().getDecorView()).contains(text);
    }

    /** The text a view draws, as a canvas records it. */
    private static String drawnText(View view) {
        StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.append(text, index, count).append('\n');
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text, start, end).append('\n');
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.append(text, start, end).append('\n');
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
                                    boolean isRtl, Paint paint) {
                drawn.append(text, index, count).append('\n');
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
                                    boolean isRtl, Paint paint) {
                drawn.append(text, start, end).append('\n');
            }
        };
        view.draw(canvas);
        return drawn.toString();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return JobSteps.waitFor(condition, 15000, false);
    }
}
