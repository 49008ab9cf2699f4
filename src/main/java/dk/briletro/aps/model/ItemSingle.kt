/*
 * Holds one item's id, slug and text fields; Parceler rebuilds it through the annotated
 * constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class ItemSingle
@ParcelConstructor
constructor(val id: Long, val slug: String, val title: String, val info: String, val desc: String)
