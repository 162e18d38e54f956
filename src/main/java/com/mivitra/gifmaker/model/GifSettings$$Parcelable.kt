/*
 * Parcels a GifSettings by writing its three ints behind a leading identity key, and rebuilds it
 * by reading them back in the same order. Each top-level write or createFromParcel uses its own
 * IdentityCollection. Within one collection, a settings object seen a second time is written as
 * its key alone. That key is then resolved to the first instance on read rather than constructing
 * a copy.
 */
package com.mivitra.gifmaker.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GifSettings$$Parcelable`(private val gifSettingsParcel: GifSettings): Parcelable, ParcelWrapper<GifSettings> {


    override fun getParcel(): GifSettings {
        return gifSettingsParcel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(gifSettingsParcel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): GifSettings {
            // This key is the one write took from collection.put or getKey; it is always present,
            // even when no fields follow it.
            val identity = parcel.readInt()
            val gif: GifSettings
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    gif = collection.get<GifSettings>(identity)
                }
            } else {
                // Reserving before reading fields lets isReserved detect a reference back to this
                // object while it is still being built.
                val temp =  collection.reserve()
                // Width, height and delay must be read in exactly the order write emits them;
                // swapping any two silently mixes up the values.
                val width = parcel.readInt()
                val height = parcel.readInt()
                val delay = parcel.readInt()
                gif = GifSettings(width, height, delay)
                collection.put(temp, gif)
                // Both keys point at the same instance so later lookups by either succeed.
                collection.put(identity, gif)
            }
            return gif
        }

        @JvmStatic
        fun write(settings: GifSettings, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // A result other than -1 means this exact instance was already written into this
            // collection, so only its key is emitted.
            val identity = collection.getKey(settings)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                val temp = collection.put(settings)
                parcel.writeInt(temp)
                parcel.writeInt(settings.width)
                parcel.writeInt(settings.height)
                parcel.writeInt(settings.delay)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`GifSettings$$Parcelable`> = object : Parcelable.Creator<`GifSettings$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `GifSettings$$Parcelable` {
                return `GifSettings$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GifSettings$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
