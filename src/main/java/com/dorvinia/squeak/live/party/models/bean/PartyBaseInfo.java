/*
 * Holds a party room's basic details and moves them between the protocol message, the app and
 * Android Parcels. transformProtocol builds an instance from a ZYPartyModelPtlbuf message, copying
 * only the fields the message carries, and converts the owner through User.transformProtocol.
 * writeToParcel and the Parcel constructor serialize the same seven fields, and CREATOR lets
 * Android rebuild the object when it is passed through a Bundle or Intent.
 */
package com.dorvinia.squeak.live.party.models.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

/**
 * 房间基础信息
 */
public class PartyBaseInfo implements Parcelable {

    private long partyId;
    private String name;
    private String introduce;
    private String image;
    private String backgroundImage;
    private User partyOwner;
    private String streamUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later value.
     */
    protected PartyBaseInfo(Parcel in) {
        partyId = in.readLong();
        name = in.readString();
        introduce = in.readString();
        image = in.readString();
        backgroundImage = in.readString();
        // The owner is nested as a Parcelable, so User's own class loader is passed so that its
        // CREATOR can be found.
        partyOwner = in.readParcelable(User.class.getClassLoader());
        streamUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to unparcel the object; without it, reading
     * from a Parcel fails.
     */
    public static final Creator<PartyBaseInfo> CREATOR = new Creator<PartyBaseInfo>() {
        @Override
        public PartyBaseInfo createFromParcel(Parcel in) {
            return new PartyBaseInfo(in);
        }

        @Override
        public PartyBaseInfo[] newArray(int size) {
            return new PartyBaseInfo[size];
        }
    };

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public User getPartyOwner() {
        return partyOwner;
    }

    public void setPartyOwner(User partyOwner) {
        this.partyOwner = partyOwner;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public PartyBaseInfo() {
    }

    /**
     * Fields the message lacks keep their Java defaults (partyId 0, null strings and a null
     * owner), so callers must null-check the result's getters.
     */
    public static PartyBaseInfo transformProtocol(ZYPartyModelPtlbuf.PartyBaseInfo partyBaseInfo) {
        PartyBaseInfo partyBaseInfoPtl = new PartyBaseInfo();
        if (partyBaseInfo.hasPartyId()) {
            partyBaseInfoPtl.setPartyId(partyBaseInfo.getPartyId());
        }

        if (partyBaseInfo.hasBackgroundImage()) {
            partyBaseInfoPtl.setBackgroundImage(partyBaseInfo.getBackgroundImage());
        }

        if (partyBaseInfo.hasImage()) {
            partyBaseInfoPtl.setImage(partyBaseInfo.getImage());
        }

        if (partyBaseInfo.hasIntroduce()) {
            partyBaseInfoPtl.setIntroduce(partyBaseInfo.getIntroduce());
        }

        if (partyBaseInfo.hasName()) {
            partyBaseInfoPtl.setName(partyBaseInfo.getName());
        }

        if (partyBaseInfo.hasStreamUrl()) {
            partyBaseInfoPtl.setStreamUrl(partyBaseInfo.getStreamUrl());
        }

        if (partyBaseInfo.hasPartyOwner()) {
            partyBaseInfoPtl.setPartyOwner(User.transformProtocol(partyBaseInfo.getPartyOwner()));
        }

        return partyBaseInfoPtl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(partyId);
        parcel.writeString(name);
        parcel.writeString(introduce);
        parcel.writeString(image);
        parcel.writeString(backgroundImage);
        parcel.writeParcelable(partyOwner, i);
        parcel.writeString(streamUrl);
    }
}
