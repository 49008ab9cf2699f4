/*
 * Callback a caller supplies to remove the attention animation.
 */
package dk.briletro.aps.animation

interface RemovePayAttentionAnim {
    fun remove()
}
