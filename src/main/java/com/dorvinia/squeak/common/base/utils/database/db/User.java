/*
 * Maps the user table to a Java object and carries a user's profile between the wire protocol and
 * local storage. The string constants name the columns that the ORM annotations bind to the
 * fields, so queries built with these constants stay in step with the schema. The protobuf
 * constructor copies only the fields the message actually carries and leaves Java defaults (0 or
 * null) for the rest. It also turns the protocol wear list into WearItem objects. Fields without a
 * column annotation live only in the object and are never written to or read from the table.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.common.base.bean.WearItem;
import com.dorvinia.squeak.common.base.utils.CollectionUtils;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户数据库表结构
 */
@Table("user")
public class User {

    /**
     * Column names used by the annotations below; the country and default-portrait columns are
     * spelled in upper case unlike the rest, so any query built by hand should use these constants
     * rather than retyping the names.
     */
    public static final String ID = "id";
    public static final String NICK_NAME = "nickname";
    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String CARD_IMAGE = "cardImage";
    public static final String CONSTELLATION = "constellation";
    public static final String AGE = "age";
    public static final String BAND = "band";
    public static final String COUNTRY = "COUNTRY";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String STATUS = "status";
    public static final String IS_DEFAULT_PORTRAIT = "IS_DEFAULT_PORTRAIT";
    public static final String JOB = "job";
    public static final String COMPANY = "company";
    public static final String SCHOOL = "school";
    public static final String HEIGHT = "height";
    public static final String TAGS = "tags";
    public static final String PHONE = "phone";
    public static final String WEATS = "wears";

    /**
     * The key is assigned by the caller rather than generated, so the row identity is the user id
     * copied in by the protocol constructor; a User whose id was never set has id 0.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    public long id;
    @Column(NICK_NAME)
    public String nickname;
    @Column(GENDER)
    public int gender;
    @Column(BIRTHDAY)
    public String birthday;
    @Column(CARD_IMAGE)
    public String cardImage;
    @Column(CONSTELLATION)
    public String constellation;
    @Column(AGE)
    public int age;
    @Column(BAND)
    public String band;
    @Column(COUNTRY)
    public String country;
    @Column(PROVINCE)
    public String province;
    @Column(CITY)
    public String city;
    @Column(STATUS)
    public int status;
    /**
     * Stored as an int rather than a boolean: 1 means a default portrait, and any other value
     * reads as not default through isDefaultPortrait().
     */
    @Column(IS_DEFAULT_PORTRAIT)
    public int isDefaultPortrait;
    @Column(JOB)
    public String job;
    @Column(COMPANY)
    public String company;
    @Column(SCHOOL)
    public String school;
    @Column(HEIGHT)
    public int height;
    @Column(TAGS)
    public String tags;
    @Column(PHONE)
    public String phone;
    //不存储到数据库的字段
    public List<WearItem> wearItems;
    // What EditMyInfoPresenter saves of a profile change (not stored either)
    public String signature;
    public String hometown;
    public String iconId;
    public String coverId;
    public int cropVersion;

    /**
     * Leaves every field at its Java default: 0 for numbers, null for strings and for the wear
     * list.
     */
    public User ()  {
    }

    /**
     * Guards each copy with its has-check, so an absent field keeps the Java default instead of
     * the getter's default value; for example a message with only userId 42 and a nickname gives
     * id 42, that nickname, age 0 and city null.
     */
    public User(ZYComuserModelPtlbuf.user protocolUser) {
        if (protocolUser.hasUserId()) {
            this.id = protocolUser.getUserId();
        }
        if (protocolUser.hasNickname()) {
            this.nickname = protocolUser.getNickname();
        }
        if(protocolUser.hasGender()) {
            this.gender = protocolUser.getGender();
        }
        if(protocolUser.hasBirthday()) {
            this.birthday = protocolUser.getBirthday();
        }
        if(protocolUser.hasCardImage()) {
            this.cardImage = protocolUser.getCardImage();
        }
        if(protocolUser.hasConstellation()) {
            this.constellation = protocolUser.getConstellation();
        }
        if(protocolUser.hasAge()) {
            this.age = protocolUser.getAge();
        }
        if(protocolUser.hasBand()) {
            this.band = protocolUser.getBand();
        }
        if(protocolUser.hasCountry()) {
            this.country = protocolUser.getCountry();
        }
        if(protocolUser.hasProvince()) {
            this.province = protocolUser.getProvince();
        }
        if(protocolUser.hasCity()) {
            this.city = protocolUser.getCity();
        }
        if(protocolUser.hasStatus()) {
            this.status = protocolUser.getStatus();
        }
        if(protocolUser.hasIsDefaultPortrait()) {
            // The protocol boolean is folded into the int column, with true becoming 1 and false
            // becoming 0; when the field is absent the value stays 0, which reads as not default.
            this.isDefaultPortrait = protocolUser.getIsDefaultPortrait() ? 1 : 0;
        }
        if(protocolUser.hasJob()) {
            this.job = protocolUser.getJob();
        }
        if(protocolUser.hasCompany()) {
            this.company = protocolUser.getCompany();
        }
        if(protocolUser.hasSchool()) {
            this.school = protocolUser.getSchool();
        }
        if(protocolUser.hasHeight()) {
            this.height = protocolUser.getHeight();
        }
        if(protocolUser.hasTags()) {
            this.tags = protocolUser.getTags();
        }
        // Reads the phone and user id before the presence check, so this line is logged on every
        // construction, even when no phone is set.
        Logz.tag("BindPhoneLog").d("3 User Phone" + protocolUser.getPhone() + " " + protocolUser.getUserId());
        if(protocolUser.hasPhone()){
            this.phone = protocolUser.getPhone();
        }
        // The list is only allocated when the message has at least one item, so wearItems stays
        // null for a user with none and callers have to handle null, not just an empty list.
        List<ZYCommonModelPtlbuf.UserWearItem> protocolWearList = protocolUser.getUserWearItemsList();
        if (!CollectionUtils.isEmpty(protocolWearList)) {
            wearItems = new ArrayList<>();
            for (ZYCommonModelPtlbuf.UserWearItem protocolWearItem : protocolWearList) {
                // Items are converted one by one in message order, so the resulting list keeps the
                // protocol order.
                wearItems.add(WearItem.Companion.covertFromProtocol(protocolWearItem));
            }
        }
    }

    public int getAge() {
        return age;
    }

    public String getBand() {
        return band;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCountry() {
        return country;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }


    public String getSchool() {
        return school;
    }

    public int getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Only the exact stored value 1 gives true; 0, or any other number, gives false.
     */
    public boolean isDefaultPortrait() {
        return isDefaultPortrait == 1 ? true : false;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Writes back the same 1/0 encoding the protocol constructor uses, keeping the int column and
     * isDefaultPortrait() consistent.
     */
    public void setIsDefaultPortrait(boolean defaultPortrait) {
        this.isDefaultPortrait = defaultPortrait ? 1 : 0;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Signature, hometown, iconId and coverId carry no column annotation, so values set through
     * these setters stay in this object only and are not saved with the row.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public void setSchool(String school) {
        this.school = school;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        // The tracer enter and exit calls share one id and bracket the string building; the text
        // lists the column fields plus wearItems, but none of signature, hometown, iconId, coverId
        // or cropVersion.
        BlockTracer2.enter(74438);
        String string = "User{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", cardImage='" + cardImage + '\'' +
                ", constellation='" + constellation + '\'' +
                ", age=" + age +
                ", band='" + band + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", status=" + status +
                ", isDefaultPortrait=" + isDefaultPortrait +
                ", job='" + job + '\'' +
                ", company='" + company + '\'' +
                ", school='" + school + '\'' +
                ", height=" + height +
                ", tags='" + tags + '\'' +
                ", phone='" + phone + '\'' +
                ", wearItems=" + wearItems +
                '}';
        BlockTracer2.exit(74438);
        return string;
    }


}
