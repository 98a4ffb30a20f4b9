/*
 * Holds the profile data for a user's home page: nickname, avatar URL, gender, age, description,
 * follow and fan counts, room keyword, status, visit count, VIP level, relation type and ranking.
 * The constructor is private, so instances come from Builder. Builder's fluent setters fill
 * private fields, and build passes every one of them, plus visitCount and vipLevel, by name.
 * Because build passes status and relationType explicitly, the constructor defaults of 4 and
 * ClubRoomStatus.UNLOCK.ordinal do not apply to built objects; if unset, both come out null.
 */
package com.dorvinia.squeak.usermodule.userhomepage.bean

import com.dorvinia.squeak.common.base.bean.club.ClubRoomStatus

/**
 * All properties stay mutable after building. build does not pass ranking, so it starts as null
 * and can only be set on the built object.
 */
class UserBaseHomePageInfo private constructor(
    var nickName: String? = null,
    var userId: Long? = null,
    var band: String? = null,
    var headImgUrl: String? = null,
    var gender: Int? = -1,
    var age: Int = -1,
    var userDesc: String? = null,
    var userDescHint: String? = null,
    var followCount: Long? = 0,
    var fansCount: Long? = 0,
    var userRoomKeyword: String?,
    var status: Int? = 4,
    var visitCount: Long?,
    var vipLevel: Int?,
    var relationType: Int? = ClubRoomStatus.UNLOCK.ordinal,
    var ranking: Int? = null

) {

    companion object {
        /**
         * Holds the simple class name, "UserBaseHomePageInfo".
         */
        val TAG: String = UserBaseHomePageInfo::class.java.simpleName
    }

    /**
     * gender and age start at -1, followCount and fansCount start at 0, and every other field
     * starts at null until its setter is called.
     */
    class Builder {
        private var userId: Long? = null
        private var nickName: String? = null
        private var headImgUrl: String? = null
        private var gender: Int? = -1
        private var band: String? = null
        private var age: Int = -1
        private var userDesc: String? = null
        private var userDescHint: String? = null
        private var followCount: Long? = 0
        private var fansCount: Long? = 0
        private var userRoomKeyword: String? = null
        private var status: Int? = null

        private var relationType: Int? = null

        /**
         * Unlike the other fields, these two have no fluent setter; callers assign them directly
         * before calling build.
         */
        var visitCount: Long? = null
        var vipLevel: Int? = null

        fun build(): UserBaseHomePageInfo {
            return UserBaseHomePageInfo(
                userId = userId,
                nickName = nickName, band = band, headImgUrl = headImgUrl,
                gender = gender,
                age = age,
                userDesc = userDesc,
                userDescHint = userDescHint,
                followCount = followCount,
                fansCount = fansCount,
                userRoomKeyword = userRoomKeyword,
                status = status,
                visitCount = visitCount,
                vipLevel = vipLevel,
                relationType = relationType
            )
        }

        fun age(age: Int): Builder {
            this.age = age
            return this
        }

        fun band(band: String): Builder {
            this.band = band
            return this
        }

        fun fansCount(fansCount: Long): Builder {
            this.fansCount = fansCount
            return this
        }

        fun gender(gender: Int): Builder {
            this.gender = gender
            return this
        }

        fun headImgUrl(headImgURL: String): Builder {
            this.headImgUrl = headImgURL
            return this
        }

        fun followCount(followCount: Long): Builder {
            this.followCount = followCount
            return this
        }

        fun nickName(nickName: String): Builder {
            this.nickName = nickName
            return this
        }

        fun userRoomKeyword(userRoomKeyword: String): Builder {
            this.userRoomKeyword = userRoomKeyword
            return this
        }

        /**
         * This is the only setter that accepts null, so a null relation type can be passed through
         * explicitly.
         */
        fun relationType(relationType: Int?): Builder {
            this.relationType = relationType
            return this
        }

        fun userDesc(userDesc: String): Builder {
            this.userDesc = userDesc
            return this
        }

        fun userDescHint(userDescHint: String): Builder {
            this.userDescHint = userDescHint
            return this
        }

        fun userId(userId: Long): Builder {
            this.userId = userId
            return this
        }

        /**
         * If status is never called, build passes null rather than the constructor's default of 4.
         */
        fun status(status: Int): Builder {
            this.status = status
            return this
        }
    }
}
