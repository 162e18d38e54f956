/*
 * Parcels a VideoSelectionInfo as an identity key followed by its path string and two long times.
 * The companion read and write carry the work, and the wrapper's writeToParcel and CREATOR call
 * them with a new IdentityCollection each time. Reading and writing must stay in lockstep: any
 * field added to one side has to be added at the same position on the other. Otherwise later
 * values are read from the wrong bytes.
 */
package com.mivitra.gifmaker.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `VideoSelectionInfo$$Parcelable`(private val videoSelectionInfoParcel: VideoSelectionInfo): Parcelable, ParcelWrapper<VideoSelectionInfo> {


    override fun getParcel(): VideoSelectionInfo {
        return videoSelectionInfoParcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(videoSelectionInfoParcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): VideoSelectionInfo {
            // The int key always comes first; its presence in the collection decides whether any
            // fields are read at all.
            val identity = parcel.readInt()
            val gif: VideoSelectionInfo
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Returns the instance built earlier under this key, keeping shared references
                    // shared after unparceling.
                    gif = collection.get<VideoSelectionInfo>(identity)
                }
            } else {
                // The placeholder slot guards against recursion while the object's fields are
                // still being read.
                val temp =  collection.reserve()
                val path = parcel.readString()
                // startTime precedes endTime here just as in write; the two are both longs, so a
                // swap would not fail but would invert the range.
                val startTime = parcel.readLong()
                val endTime = parcel.readLong()
                gif = VideoSelectionInfo(path, startTime, endTime)
                collection.put(temp, gif)
                // Registering under the stream key is what lets a later key-only entry in this
                // collection map back here.
                collection.put(identity, gif)
            }
            return gif
        }

        @JvmStatic
        fun write(info: VideoSelectionInfo, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // Identity lookup, not equality: -1 means this object has not yet been written in this
            // collection.
            val identity = collection.getKey(info)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns the key that read will later see first and use to register the
                // rebuilt object.
                val temp = collection.put(info)
                parcel.writeInt(temp)
                parcel.writeString(info.path)
                parcel.writeLong(info.startTime)
                parcel.writeLong(info.endTime)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`VideoSelectionInfo$$Parcelable`> = object : Parcelable.Creator<`VideoSelectionInfo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `VideoSelectionInfo$$Parcelable` {
                return `VideoSelectionInfo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            // Entries stay null until filled by the caller.
            override fun newArray(size: Int): Array<`VideoSelectionInfo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
