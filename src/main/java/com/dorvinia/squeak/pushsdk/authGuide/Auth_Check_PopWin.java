/*
 * Builds a full-screen, focusable popup over a translucent backdrop. Its list shows one row for
 * each Pair in Guide.auth_check_methods, labelled with the Pair's first value. Tapping a row marks
 * the Pair's second value true through AuthStateSPUtil.putMethodState, then calls the public
 * no-argument method of that name on the given Guide by reflection. Tapping the close image, or
 * releasing a touch above or below the ll_select area, dismisses the popup. The guide's init must
 * fill the shared list before this constructor runs, because the adapter reads the list reference
 * only once.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pushsdk.R;

import java.util.List;

public class Auth_Check_PopWin extends PopupWindow {

    /**
     * Root of the inflated auth_check_popwin layout; the touch listener also searches it for
     * ll_select on every event.
     */
    private View mMenuView;
    private Activity mContext;
    private TextView tv_name;
    private final ImageView close;
    private String message = "";
    private long ts;
    private final ListView lv_phone;

    public Auth_Check_PopWin(final Activity context, Guide guide) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.auth_check_popwin, null);
        mContext = context;
        tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
        close = (ImageView) mMenuView.findViewById(R.id.close);
        lv_phone = (ListView) mMenuView.findViewById(R.id.lv_phone);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before the popup is dismissed.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop and getBottom are relative to ll_select's parent, while event.getY is
                // relative to mMenuView, so the test only lines up when ll_select sits directly
                // inside mMenuView.
                int selectTop = mMenuView.findViewById(R.id.ll_select).getTop();
                int selectBottom = mMenuView.findViewById(R.id.ll_select).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, with ll_select spanning 400 to 900, releasing at y=1000
                    // dismisses the popup and releasing at y=600 keeps it open.
                    if (y < selectTop || y > selectBottom) {
                        dismiss();
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture
                // coming to this listener; returning false on the down event would mean ACTION_UP
                // never arrives.
                return true;
            }
        });

        // The adapter is created once, so the rows come from whatever Guide.auth_check_methods
        // holds at construction.
        ListAdapter adapter = new AuthSetAdapter(mContext, guide);
        lv_phone.setAdapter(adapter);

    }

    public String getMessage() {
        return message;
    }

    public long getTs() {
        return ts;
    }

    class AuthSetAdapter extends BaseAdapter{
        Activity activity;
        List<Pair> auth_methods;
        Guide myGuide;

        public AuthSetAdapter(Activity activity, Guide guide){
            this.activity = activity;
            this.myGuide = guide;
            // Stores a reference to the static list, not a copy: it sees later additions to that
            // same list but not a list that a later init puts in its place. getCount calls size on
            // it, so init must have run first.
            this.auth_methods = Guide.auth_check_methods;
        }

        @Override
        public int getCount() {
            return auth_methods.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles views through a holder kept in the tag, so findViewById runs only when a
            // row is first inflated.
            Viewholder viewholder = null;
            if(convertView == null){
                viewholder = new Viewholder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.auth_check_item,null,false);
                viewholder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewholder);
            }else {
                viewholder = (Viewholder) convertView.getTag();
            }
            // String concatenation turns the label into text, and a null label shows as "null".
            viewholder.tv.setText(""+auth_methods.get(position).first);
            //如果需要选择，则拿到当前状态从SharedPreference中
            if(AuthStateSPUtil.getMethodState((String) auth_methods.get(position).second)){
            }
            // The listener is set again on every bind, so a recycled row acts on its current
            // position and not on the one it was first built for.
            viewholder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //执行相应方法
                    try {
                        // The state is written before the reflective call, so the choice is stored
                        // even if the call then fails.
                        AuthStateSPUtil.putMethodState((String) auth_methods.get(position).second, true);
                        // All five branches do the same thing; a Guide of any other class, such as
                        // DefaultGuide, only gets the state written and no method call.
                        if(myGuide instanceof MiuiGuide){
                            // getMethod finds only public methods with no parameters, including
                            // inherited ones. For example, the second value
                            // "openBackgroundProtectActivity" calls that method on an EmuiGuide.
                            myGuide.getClass().getMethod((String) auth_methods.get(position).second).invoke(myGuide);
                        }else if(myGuide instanceof EmuiGuide){
                            myGuide.getClass().getMethod((String) auth_methods.get(position).second).invoke(myGuide);
                        }else if(myGuide instanceof VivoGuide){
                            myGuide.getClass().getMethod((String) auth_methods.get(position).second).invoke(myGuide);
                        }else if(myGuide instanceof OppoGuide){
                            myGuide.getClass().getMethod((String) auth_methods.get(position).second).invoke(myGuide);
                        }else if(myGuide instanceof FlymeGuide){
                            myGuide.getClass().getMethod((String) auth_methods.get(position).second).invoke(myGuide);
                        }
                    }catch (Exception e){
                        // A missing method, or an exception thrown inside the invoked method (for
                        // example from startActivity), is only logged; the popup stays open.
                        Ln.i(""+e);
                    }

                }
            });

            return convertView;
        }

        /**
         * Caches the row's TextView for reuse with recycled views.
         */
        class Viewholder{
            TextView tv;
        }
    }

}
