package com.dorvinia.squeak.live.party.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

/**
 * A user as the party room shows it: seat holders, waiting users, comment senders and gift receivers. Built
 * from the protocol user (transformProtocol) or from a comment's sender (transFormCommentUser). The portrait
 * and the card image are the same picture: each source has only one.
 */
public class User implements Parcelable {
    private long userId;
    private String nickname;
    private int gender;
    private int age;
    private String cardImage;
    /** The user's number (the party room number shown for the owner). */
    private String band;

    public static User transformProtocol(ZYComuserModelPtlbuf.user protocolUser) {
        User user = new User();
        user.userId = protocolUser.getUserId();
        user.nickname = protocolUser.getNickname();
        user.gender = protocolUser.getGender();
        user.age = protocolUser.getAge();
        user.cardImage = protocolUser.getCardImage();
        user.band = protocolUser.getBand();
        return user;
    }

    /** A user of the party's admin or comment-ban list (PartyOperateGeneralUserBean). */
    public static User transForPartyGeneralUser(ZYPartyModelPtlbuf.PartyGeneralUser generalUser) {
        return transformProtocol(generalUser.getUser());
    }

    public static User transFormCommentUser(CommentUser commentUser) {
        User user = new User();
        user.userId = commentUser.id;
        user.nickname = commentUser.name;
        user.gender = commentUser.gender;
        user.age = commentUser.age;
        user.cardImage = commentUser.portrait;
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getPortrait() {
        return cardImage;
    }

    public String getBand() {
        return band;
    }

    public User() {
    }

    /**
     * Parcelable, so PartyBaseInfo can carry the party owner in its parcel; the fields are read in
     * the order writeToParcel writes them.
     */
    protected User(Parcel in) {
        userId = in.readLong();
        nickname = in.readString();
        gender = in.readInt();
        age = in.readInt();
        cardImage = in.readString();
        band = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeString(cardImage);
        dest.writeString(band);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
