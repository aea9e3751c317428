/*
 * Holds one user profile with twelve non-null properties and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the properties in declaration order, and the
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in exactly that
 * order. Adding, removing or reordering a property means changing both lists together.
 */
package com.lanterel.common_base.model

import android.os.Parcel
import android.os.Parcelable

/*房主*/
data class RoomMaster(
    val headimgurl: String,
    val nickname: String,
    val role: Int,
    val uid: Int,
    val in_room: Int,
    val gift_count: String,
    var is_follow: Int,
    val collect: Int,
    val sex: Int,
    val vip_bs: String,
    val vip_head: String,
    val bright_num: String,
) :
    Parcelable {
    /**
     * Each readString()!! throws a NullPointerException if the parcel yields a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    /**
     * is_follow is the only var, so the value written is whatever it holds at parcelling time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headimgurl)
        parcel.writeString(nickname)
        parcel.writeInt(role)
        parcel.writeInt(uid)
        parcel.writeInt(in_room)
        parcel.writeString(gift_count)
        parcel.writeInt(is_follow)
        parcel.writeInt(collect)
        parcel.writeInt(sex)
        parcel.writeString(vip_bs)
        parcel.writeString(vip_head)
        parcel.writeString(bright_num)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static CREATOR field when rebuilding instances;
     * newArray returns slots that all start null.
     */
    companion object CREATOR : Parcelable.Creator<RoomMaster> {
        override fun createFromParcel(parcel: Parcel): RoomMaster {
            return RoomMaster(parcel)
        }

        override fun newArray(size: Int): Array<RoomMaster?> {
            return arrayOfNulls(size)
        }
    }
}
