package dk.briletro.aps.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.Pair

/**
 * Fields start empty, so observers get no callback until a value is first set or posted.
 */
class MainActivityViewModel : ViewModel() {

    /**
     * Visibility of the logo.
     * */
    val visibilityToLogo = MutableLiveData<Int>()

    val searchMenuState = MutableLiveData<Boolean>()
    /**
     * This is a field used to show/hide the toolbar
     */
    val toolbarVisibility = MutableLiveData<Boolean>()

    /**
     * The Int and Boolean arrive together, so observers see both in one update.
     */
    val manageMenuItem = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * This is a field used to tell whether to show the home button
     */
    val showHomeBtn = MutableLiveData<Boolean>()

    val enableTabs = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * This is a field used to show/hide the followChip
     */
    val followChipVisibility = MutableLiveData<Int>()

}
