/*
 * Rx extensions that turn a Retrofit stream into Result items, so failures reach subscribers as
 * values instead of errors. Company search results are reshaped into one list with header rows.
 */
package dk.briletro.aps.rxjava

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.model.CompanyResponse
import dk.briletro.aps.model.CompanyShort

import io.reactivex.Observable

import java.io.IOException
import java.net.SocketTimeoutException

fun <T> Observable<T>.retrofitResponseToResult(): Observable<Result<T>> {
    return this
        .map<Result<T>> { it.asResult() }
        .onErrorReturn {
            // A non-timeout IOException becomes an Error with the localized no-internet message.
            // Timeouts and other throwables keep their own throwable. The stream completes after
            // this item.
            if (it is IOException && it !is SocketTimeoutException) {
                asInternetConnection()
            } else it.asErrorResult()
        }
}

fun <T> T.asResult(): Result<T> = Result.Success(this)


fun <T> Throwable.asErrorResult(): Result<T> = Result.Error(this)


fun <T> asInternetConnection(): Result<T> {
    return Result.Error(IOException(OwnrApplication.resourcesApp.getString(R.string.no_internet_connection)))
}


fun Observable<Result<CompanyResponse>>.handleSearchResult(): Observable<Result<CompanyResponse>> {
    return map {
        when (it) {
            is Result.Success -> if (it.result.status == "success" && it.result.data.isNotEmpty()) {
                // Merges the first two scopes into data[0] with a header before each. For example,
                // 3 local and 2 favourite items become: local header, 3 items, favourite header at
                // index 4, 2 items, for 7 rows in total. Any further scopes are left unmerged.
                if (it.result.data.size > 1) {
                    val mySize = it.result.data[0].items.size
                    it.result.data[0].items+=it.result.data[1].items
                    val list = it.result.data[0].items.toMutableList()
                    val myHeaderFavorite = CompanyShort(slug = it.result.data[1].scope)
                    myHeaderFavorite.isItHeader = true
                    // This is inserted at the old size before the front header is added, which
                    // then shifts it one place right.
                    list.add(mySize, myHeaderFavorite)
                    val myHeaderLocal = CompanyShort(slug = it.result.data[0].scope)
                    myHeaderLocal.isItHeader = true
                    list.add(0, myHeaderLocal)
                    it.result.data[0].items = list
                } else {
                    val header = CompanyShort(slug = it.result.data[0].scope)
                    header.isItHeader = true
                    val list = it.result.data[0].items.toMutableList()
                    list.add(0, header)
                    it.result.data[0].items = list

                }

            }
            is Result.Error -> {}
        }
        // The same response object is emitted. On success, its first scope's items have been
        // replaced.
        it
    }
}
