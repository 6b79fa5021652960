/*
 * Describes one course item that Gson fills from JSON, mapping the JSON key class to clazz. It
 * crosses a Parcel as five strings, two ints and one int for chapter. The creator reads these
 * values by position, so its read order, the constructor's parameter order and writeToParcel's
 * write order must all match.
 */
package com.pridevo.commonlib.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CourseListEntity(

        var id: String? = "",
        var title: String? = "",
        @SerializedName("class") var clazz: String? = "",
        var images: String? = "",
        var teacher: String? = "",
        var end_no: Int = 0,
        var finish: Int = 0,
        var chapter: Boolean = false

): Parcelable {

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CourseListEntity> = CourseListEntityCreator()
        }
        
        class CourseListEntityCreator : Parcelable.Creator<CourseListEntity> {
                override fun createFromParcel(source: Parcel): CourseListEntity = with(source) {
                        // Arguments bind by position: id, title, clazz, images, teacher, end_no,
                        // finish, then chapter.
                        CourseListEntity(
                                readString(), readString(), readString(), readString(), readString(), readInt(), readInt(), readInt() != 0
                        )
                }

                override fun newArray(size: Int): Array<CourseListEntity?> {
                        return arrayOfNulls(size)
                }

        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(id)
                writeString(title)
                writeString(clazz)
                writeString(images)
                writeString(teacher)
                writeInt(end_no)
                writeInt(finish)
                // Written as 1 or 0, and the creator treats any nonzero value as true.
                writeInt(if (chapter) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

}
