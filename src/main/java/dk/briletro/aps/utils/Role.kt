/*
 * The @SerializedName values let Gson map the strings owner, admin and subscriber to these
 * constants. Each constant maps to a display label and a color.
 */
package dk.briletro.aps.utils

import android.graphics.Color

import com.google.gson.annotations.SerializedName

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R

enum class Role(private val role: String) {

    @SerializedName("owner")
    OWNER("owner"),
    @SerializedName("admin")
    ADMINISTRATOR("admin"),
    @SerializedName("subscriber")
    SUBSCRIBER("subscriber");

    fun isOwner(): Boolean {
        // Comparing the stored strings gives the same result as comparing with the constant
        // itself.
        return role == OWNER.role
    }

    fun isSubscriber(): Boolean {
        return role == SUBSCRIBER.role
    }

    fun getRoles(): RoleUI {
        return when (role) {
            OWNER.role -> {
                // Labels come from application resources, so they follow the app's current locale;
                // owner and administrator get color resource ids, while subscriber gets 0.
                RoleUI(
                    OwnrApplication.resourcesApp.getString(R.string.owner_user),
                    R.color.yellow_role
                )
            }
            ADMINISTRATOR.role -> {
                RoleUI(
                    OwnrApplication.resourcesApp.getString(R.string.administrator),
                    R.color.red_role
                )
            }
            SUBSCRIBER.role -> {
                RoleUI(OwnrApplication.resourcesApp.getString(R.string.n_a), 0)
            }
            else -> {
                RoleUI("No roles", Color.BLACK)
            }
        }
    }
}
