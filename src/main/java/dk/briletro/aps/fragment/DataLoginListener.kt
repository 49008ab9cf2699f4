/*
 * Receives entered LoginInputData; being Serializable, implementations can be stored in a Bundle.
 */
package dk.briletro.aps.fragment

import java.io.Serializable

interface DataLoginListener :
    Serializable {
    fun onLoginDataEntered(data: LoginInputData)
}
