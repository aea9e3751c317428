/*
 * Holds one user with ten non-null properties and makes it Parcelable. writeToParcel writes two
 * strings, five ints, two strings and then one int, and the Parcel constructor reads back that
 * exact sequence. Changing a property therefore means editing both lists.
 */
package com.lanterel.common_base.model

import android.os.Parcel
import android.os.Parcelable

/*麦上用户*/
data class RoomUser(
    val headimgurl: String,
    val nickname: String,
    var role: Int,
    val uid: Int,
    val collect: Int,
    val sex: Int,
    val is_speak: Int,
    val vip_bs: String,
    val vip_head: String,
    val is_sound: Int,

    ) :
    Parcelable {
    /**
     * Reads must mirror writeToParcel's order; a null string from the parcel makes readString()!!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
    ) {
    }

    /**
     * role is the only var, so its current value is what gets written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headimgurl)
        parcel.writeString(nickname)
        parcel.writeInt(role)
        parcel.writeInt(uid)
        parcel.writeInt(collect)
        parcel.writeInt(sex)
        parcel.writeInt(is_speak)
        parcel.writeString(vip_bs)
        parcel.writeString(vip_head)
        parcel.writeInt(is_sound)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exposed as the static CREATOR field Android uses to rebuild instances and size arrays.
     */
    companion object CREATOR : Parcelable.Creator<RoomUser> {
        override fun createFromParcel(parcel: Parcel): RoomUser {
            return RoomUser(parcel)
        }

        override fun newArray(size: Int): Array<RoomUser?> {
            return arrayOfNulls(size)
        }
    }
}
