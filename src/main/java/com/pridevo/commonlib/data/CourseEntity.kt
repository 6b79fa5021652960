/*
 * Carries a nullable list of course items through an Android Parcel. writeToParcel writes a
 * presence flag, then the item count, then each item through CourseListEntity's own writer.
 * CourseEntityCreator reads the same values in the same order, so the two sides must change
 * together.
 */
package com.pridevo.commonlib.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CourseEntity (

        var lists      : List<CourseListEntity>? = ArrayList()

): Parcelable {

        /**
         * Exposed as a static field through JvmField, which is where the Parcelable framework
         * looks for the creator.
         */
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CourseEntity> = CourseEntityCreator()
        }
        
        class CourseEntityCreator : Parcelable.Creator<CourseEntity> {
                override fun createFromParcel(source: Parcel): CourseEntity {
                        // A zero marker means the list was written as null
                        val item = CourseEntity(null)
                        if (source.readInt() != 0) {
                                val items = arrayListOf<CourseListEntity>()
                                // The count is read once when the range is built, and each item
                                // then reads its own fields from the parcel in turn.
                                for (index in 0 until source.readInt()) {
                                        items.add(CourseListEntity.CREATOR.createFromParcel(source))
                                }
                                item.lists = items
                        }

                        return item
                }

                override fun newArray(size: Int): Array<CourseEntity?> {
                        return arrayOfNulls(size)
                }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        // An empty list writes flag 1 and count 0, so it reads back as an empty
                        // list rather than null.
                        if (lists != null) {
                                writeInt(1)
                                writeInt(lists!!.size)
                                lists!!.forEach {
                                        it.writeToParcel(this, 0)
                                }
                        } else {
                                writeInt(0)
                        }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

}
