/*
 * Describes a room and its settings, and implements Parcelable so an instance can be written into
 * an Android Parcel and rebuilt from it. writeToParcel writes the flat fields first, then hands
 * the nested RoomUser and RoomMaster the same parcel, and CREATOR reads everything back in exactly
 * that order. The write list and the read list must stay aligned field for field, or every later
 * value is read from the wrong place.
 */
package com.lanterel.common_base.model

import android.os.Parcel
import android.os.Parcelable

data class RoomBean(
    val background: Int,
    var cover: String,
    val hot: Int,
    val name: String,
    val category_name: String,
    var notice: String,
    val status: Int,
    val room: Int,
    val bright_num: String,
    val room_people: Int,
    val gameEnable: Int,
    val boxEnable: Int,
    val guessEnable: Int,
    val background_img: String,
    val user: RoomUser,
    val master: RoomMaster,
    val welcome: String,
    val visitors: List<String>
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RoomBean(background=$background, cover=$cover, hot=$hot," +
                " name=$name, category_name=$category_name," +
                " notice=$notice, status=$status, room=$room," +
                " bright_num=$bright_num, room_people=$room_people," +
                " gameEnable=$gameEnable, boxEnable=$boxEnable," +
                " guessEnable=$guessEnable, background_img=$background_img," +
                " user=$user, master=$master, welcome=$welcome, visitors=$visitors)"
    }

    /**
     * This order is the parcel layout, so adding, removing or reordering a field needs the same
     * change in createFromParcel. The incoming flags are not used, and 0 is passed to the nested
     * objects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(background)
            writeString(cover)
            writeInt(hot)
            writeString(name)
            writeString(category_name)
            writeString(notice)
            writeInt(status)
            writeInt(room)
            writeString(bright_num)
            writeInt(room_people)
            writeInt(gameEnable)
            writeInt(boxEnable)
            writeInt(guessEnable)
            writeString(background_img)
            // The nested objects write inline into dest, so createFromParcel reads them back
            // through their CREATORs at this same position.
            user.writeToParcel(dest, 0)
            master.writeToParcel(dest, 0)
            writeString(welcome)
            // writeStringList stores the count followed by each string, which
            // createStringArrayList reads back as an ArrayList.
            writeStringList(visitors)
        }
    }

    /**
     * The companion is named CREATOR because the Parcelable contract looks up a static field of
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<RoomBean> {
        /**
         * Each readString result is asserted with !!, so a null string in any of these positions
         * throws NullPointerException instead of building a RoomBean.
         */
        override fun createFromParcel(parcel: Parcel): RoomBean {
            // Fields are read back in the same order writeToParcel wrote them
            return RoomBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                RoomUser.CREATOR.createFromParcel(parcel) as RoomUser,
                RoomMaster.CREATOR.createFromParcel(parcel) as RoomMaster,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        /**
         * Returns an array of size null slots, for example 3 gives [null, null, null].
         */
        override fun newArray(size: Int): Array<RoomBean?> {
            return arrayOfNulls(size)
        }
    }

}
