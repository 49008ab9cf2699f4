/*
 * Holds either a value or a throwable, so errors travel downstream as items.
 */
package dk.briletro.aps.rxjava

sealed class Result<T> {

    data class Success<T>(val result: T) : Result<T>()

    data class Error<T>(val throwable: Throwable) : Result<T>()
}
