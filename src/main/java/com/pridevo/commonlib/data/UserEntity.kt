/*
 * Holds a user's token, phone, name and exp_at, all nullable strings, and moves them through a
 * Parcel as four strings in that order. The creator passes the four reads to the constructor by
 * position, so reordering either side assigns values to the wrong fields. toString returns
 * whatever toJson gives for this object.
 */
package com.pridevo.commonlib.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.pridevo.haoshi.utils.toJson

/**
 * 用户信息
 */
@Keep
data class UserEntity (

        var token       : String? = "",
        var phone       : String? = "",
        var name        : String? = "",
        var exp_at      : String? = ""

): Parcelable {

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserEntity> = UserEntityCreator()
        }
        
        class UserEntityCreator : Parcelable.Creator<UserEntity> {
                override fun createFromParcel(source: Parcel): UserEntity {

                        // Read order must match writeToParcel: token, phone, name, exp_at.
                        return UserEntity(
                                source.readString(), source.readString(), source.readString(), source.readString()
                        )
                }

                override fun newArray(size: Int): Array<UserEntity?> {
                        return arrayOfNulls(size)
                }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeString(token)
                        writeString(phone)
                        writeString(name)
                        writeString(exp_at)
            }
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Overrides the generated data class toString, so logs and string templates show toJson's
         * output instead.
         */
        override fun toString(): String {
                return toJson(this)
        }
}
