/*
 * Wraps a Gif so it can cross Android Parcel boundaries through Parceler's IdentityCollection.
 * writeToParcel and createFromParcel each start a fresh collection and delegate to the companion
 * write and read. Those two must agree on the layout: an int key, then uri, then id.
 */
package com.mivitra.gifmaker.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Gif$$Parcelable`(private val gifParcel: Gif): Parcelable, ParcelWrapper<Gif> {

    override fun getParcel(): Gif {
        return gifParcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(gifParcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): Gif {
            // A key already in the collection means the writer sent only the key, so no strings
            // follow and the known instance is reused.
            val identity = parcel.readInt()
            val gif: Gif
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    gif = collection.get<Gif>(identity)
                }
            } else {
                // The slot stays reserved until construction finishes; finding it reserved above
                // signals a read that looped back into an unfinished instance.
                val temp =  collection.reserve()
                val uri = parcel.readString()
                val id = parcel.readString()
                gif = Gif(uri, id)
                collection.put(temp, gif)
                collection.put(identity, gif)
            }
            return gif
        }

        @JvmStatic
        fun write(gif: Gif, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey yields -1 for an instance not yet registered; only then does the new key come
            // first, followed by both strings.
            val identity = collection.getKey(gif)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                val temp = collection.put(gif)
                parcel.writeInt(temp)
                parcel.writeString(gif.uri)
                parcel.writeString(gif.id)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Gif$$Parcelable`> = object : Parcelable.Creator<`Gif$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Gif$$Parcelable` {
                // Keys resolve only within this single read.
                return `Gif$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Gif$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
