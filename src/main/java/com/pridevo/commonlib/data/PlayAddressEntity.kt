/*
 * Wraps the single auth string of a play address so it can cross a Parcel. The parcel holds
 * exactly one string, which writeToParcel writes and the creator reads back as the only
 * constructor argument.
 */
package com.pridevo.commonlib.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PlayAddressEntity (

        var auth: String? = ""

): Parcelable {

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PlayAddressEntity> = PlayAddressEntityCreator()
        }
        
        class PlayAddressEntityCreator : Parcelable.Creator<PlayAddressEntity> {
                override fun createFromParcel(source: Parcel): PlayAddressEntity {
                        // Parcel's string methods write and read a null auth as null, so null
                        // survives the round trip.
                        val item = PlayAddressEntity(
                                source.readString()
                        )
                        return item
                }

                override fun newArray(size: Int): Array<PlayAddressEntity?> {
                        return arrayOfNulls(size)
                }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeString(auth)
                }
        }

        override fun describeContents(): Int {
                return 0
        }
}
