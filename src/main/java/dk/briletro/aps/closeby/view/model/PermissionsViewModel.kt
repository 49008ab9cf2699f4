/*
 * Holds observable state for a permissions screen; the owner sets visibility, message and button
 * label, and a try-again click sets tryAgainListener to true.
 */
package dk.briletro.aps.closeby.view.model

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PermissionsViewModel : ViewModel() {

    val loadingVisibility = MutableLiveData<Int>()
    val tryAgainVisibility = MutableLiveData<Int>()
    val message = MutableLiveData<String>()
    val btnName = MutableLiveData<String>()
    val tryAgainListener = MutableLiveData<Boolean>()


    fun tryAgainClicked(view : View){
        tryAgainListener.value = true
    }
}
