/*
 * Holds only LiveData fields with no logic of its own; setting any one of them notifies that
 * field's observers about the unfollow, email, error or user update.
 */
package dk.briletro.aps.user.view.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.briletro.aps.model.Item
import dk.briletro.aps.user.UserData

class UserViewModel : ViewModel() {

    val userUnfollowSuccess: MutableLiveData<Item> = MutableLiveData()
    val userUpdated: MutableLiveData<UserData> = MutableLiveData()
    val userEmail: MutableLiveData<Item> = MutableLiveData()
    val userUnfollow: MutableLiveData<Item> = MutableLiveData()
    val errorUnfollow: MutableLiveData<Item> = MutableLiveData()
    val errorEmail: MutableLiveData<Item> = MutableLiveData()
}
