package com.dorvinia.squeak.live.party.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvinia.squeak.live.party.models.bean.LiveSpeakState;
import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.PartySeatState;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The party room's seat area (fragment_party_room.xml, id seatViewContainer): the host seat on top
 * and a row of guest seats under it, each an avatar with the nickname (or the seat number when the
 * seat is free). PartySeatsComponent passes in the polled seats; renderSpeak=true means only the
 * speaking state changed, so only the speak highlight is redrawn. Taps go to
 * OnSeatViewContainerClickListener. Guest seats are shown only in party mode (1).
 */
public class SeatViewContainer extends LinearLayout {

    public interface OnSeatViewContainerClickListener {
        void onHostViewClicked(PartySeat partySeat);

        void onSeatViewClicked(PartySeat partySeat, int position);
    }

    private OnSeatViewContainerClickListener mOnSeatViewContainerClickListener;
    private SeatItem mHostItem;
    private LinearLayout mSeatsLayout;
    private final List<SeatItem> mSeatItems = new ArrayList<>();
    private PartySeat mHostSeat;
    private List<PartySeat> mSeats = new ArrayList<>();

    public SeatViewContainer(Context context) {
        this(context, null);
    }

    public SeatViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mHostItem = new SeatItem(context, 64);
        mHostItem.root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSeatViewContainerClickListener != null) {
                    mOnSeatViewContainerClickListener.onHostViewClicked(mHostSeat);
                }
            }
        });
        addView(mHostItem.root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeatsLayout = new LinearLayout(context);
        mSeatsLayout.setOrientation(HORIZONTAL);
        mSeatsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mSeatsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSeatViewContainerClickListner(OnSeatViewContainerClickListener listener) {
        mOnSeatViewContainerClickListener = listener;
    }

    public void onHostSeat(PartySeat partySeat, boolean renderSpeak) {
        mHostSeat = partySeat;
        if (!renderSpeak) {
            mHostItem.render(partySeat, 0);
        }
        mHostItem.renderSpeak(partySeat);
    }

    public void onSeats(List<PartySeat> seatList, boolean renderSpeak) {
        mSeats = seatList != null ? seatList : new ArrayList<PartySeat>();
        if (!renderSpeak || mSeatItems.size() != mSeats.size()) {
            ensureSeatItems(mSeats.size());
            for (int i = 0; i < mSeats.size(); i++) {
                mSeatItems.get(i).render(mSeats.get(i), i + 1);
            }
        }
        for (int i = 0; i < mSeats.size(); i++) {
            mSeatItems.get(i).renderSpeak(mSeats.get(i));
        }
    }

    public void setPartyRoomMode(int partyRoomMode) {
        mSeatsLayout.setVisibility(partyRoomMode == 1 ? VISIBLE : GONE);
    }

    private void ensureSeatItems(int count) {
        while (mSeatItems.size() < count) {
            final int position = mSeatItems.size();
            SeatItem item = new SeatItem(getContext(), 48);
            item.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSeatViewContainerClickListener != null && position < mSeats.size()) {
                        mOnSeatViewContainerClickListener.onSeatViewClicked(mSeats.get(position), position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            mSeatsLayout.addView(item.root, lp);
            mSeatItems.add(item);
        }
        while (mSeatItems.size() > count) {
            SeatItem item = mSeatItems.remove(mSeatItems.size() - 1);
            mSeatsLayout.removeView(item.root);
        }
    }

    /**
     * One seat: avatar over a name line.
     */
    private static class SeatItem {
        final LinearLayout root;
        final ImageView avatar;
        final TextView name;

        SeatItem(Context context, int avatarDp) {
            int size = (int) (avatarDp * context.getResources().getDisplayMetrics().density);
            root = new LinearLayout(context);
            root.setOrientation(VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(avatar, new LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setTextSize(12);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            root.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void render(PartySeat seat, int number) {
            User user = seat != null ? seat.getSeatUser() : null;
            if (seat != null && seat.getUserId() != 0 && user != null) {
                name.setText(user.getNickname());
                Glide.with(avatar.getContext()).load(user.getPortrait()).into(avatar);
            } else {
                Glide.with(avatar.getContext()).clear(avatar);
                avatar.setImageDrawable(null);
                avatar.setBackgroundColor(seat != null && seat.getState() == PartySeatState.LOCKED ? Color.DKGRAY : Color.GRAY);
                name.setText(number > 0 ? String.valueOf(number) : "");
            }
        }

        void renderSpeak(PartySeat seat) {
            boolean speaking = seat != null && seat.getUserId() != 0 && seat.getSpeakState() == LiveSpeakState.SPEAKING;
            avatar.setAlpha(speaking ? 1f : 0.8f);
            root.setBackgroundColor(speaking ? 0x3300FF00 : Color.TRANSPARENT);
        }
    }
}
