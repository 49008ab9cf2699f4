/*
 * Forwards each request one-to-one to the Retrofit-generated RemoteOwnrService. Arguments pass
 * through unchanged, and the service's RxJava Observable is returned without added schedulers,
 * retries or mapping. Nothing is sent until a caller subscribes, and each subscription makes a new
 * HTTP call on the subscribing thread, so the caller must choose the scheduler. Being @Singleton
 * and constructor-injected, one instance is shared across the graph.
 */
package dk.briletro.aps.data

import dk.briletro.aps.model.CompaniesAccounting
import dk.briletro.aps.model.CompaniesCloseByResponse
import dk.briletro.aps.model.CompanyResponse
import dk.briletro.aps.model.DiagramNodes
import dk.briletro.aps.model.DiagramResponse
import dk.briletro.aps.model.ListAddressesResponse
import dk.briletro.aps.model.NotificationsResponse
import dk.briletro.aps.model.ReportsResponse
import dk.briletro.aps.model.ScoutFollowingResponse
import dk.briletro.aps.model.SirenTokenResponse
import dk.briletro.aps.model.SpecificCompanyResponse
import dk.briletro.aps.model.SpecificPersonResponse
import dk.briletro.aps.model.SuggestionResponse
import dk.briletro.aps.model.TimeLineResponse
import dk.briletro.aps.user.LoginResponse
import dk.briletro.aps.user.SubscribeResponse
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

@Singleton
class RemoteCompaniesDataSource @Inject constructor(private val remoteOwnrService: RemoteOwnrService) {

    /**
     * Takes no arguments at all, unlike most calls here.
     */
    fun requestSirenToken(): Observable<SirenTokenResponse> {
        return remoteOwnrService.requestSirenToken()
    }

    /**
     * Sends no token. Paging here is by offset, whereas the timeline and scout calls take a page
     * number.
     */
    fun requestMainSearch(
        q: String,
        offset: Int,
        limit: Int,
        scope: String
    ): Observable<CompanyResponse> {
        return remoteOwnrService.requestMainSearch(q, offset, limit, scope)
    }

    fun requestCompanyDetail(token: String, id: Long): Observable<SpecificCompanyResponse> {
        return remoteOwnrService.requestCompanyDetail(token, id)
    }

    /**
     * The two diagram calls take the same token, subject and id arguments. They differ only in the
     * service method called and the response type.
     */
    fun requestDiagramData(
        token: String,
        subject: String,
        id: Long
    ): Observable<DiagramResponse> {
        return remoteOwnrService.requestDiagramData(token, subject, id)
    }

    fun requestDiagramNodes(token: String, subject: String, id: Long): Observable<DiagramNodes> {
        return remoteOwnrService.requestDiagramNodes(token, subject, id)
    }

    fun requestPersonsDetail(
        token: String,
        id: Long
    ): Observable<SpecificPersonResponse> {
        return remoteOwnrService.requestPersonDetail(token, id)
    }

    /**
     * No token is sent. The accounting id is a string, separate from the numeric company id.
     */
    fun requestCompanyAccounting(id: Long, idAccounting: String): Observable<CompaniesAccounting> {
        return remoteOwnrService.requestCompanyAccounting(
            id,
            idAccounting
        )
    }


    /**
     * Passes the credentials, the action string and the Firebase token straight through, and sends
     * no auth token.
     */
    fun requestLogin(
        email: String,
        pass: String,
        action: String,
        firebase_token: String
    ): Observable<LoginResponse> {
        return remoteOwnrService.requestLogin(email, pass, action, firebase_token)
    }

    fun requestScoutFollowing(token: String): Observable<ScoutFollowingResponse> {
        return remoteOwnrService.requestScoutFollowing(token)
    }

    /**
     * The action string is forwarded as given. Its value is not checked here.
     */
    fun requesFollowUnfollow(
        token: String,
        slug: String,
        id: Long,
        action: String,
        type: String
    ): Observable<SubscribeResponse> {
        return remoteOwnrService.requesFollowUnfollow(token, slug, id, action, type)
    }

    /**
     * Pages by page number and filters by year and section, with no token.
     */
    fun requestTimeline(
        id: Long,
        page: Int,
        limit: Int,
        year: String,
        section: String
    ): Observable<TimeLineResponse> {
        return remoteOwnrService.requestTimeline(id, page, limit, year, section)
    }

    /**
     * The list is passed by reference, not copied.
     */
    fun requestSuggest(prev_ids: MutableList<Long>, limit: Int): Observable<SuggestionResponse> {
        return remoteOwnrService.requestSuggest(prev_ids, limit)
    }

    fun requestReports(
        token: String,
        subject: String,
        id: Long
    ): Observable<ReportsResponse> {
        return remoteOwnrService.requestReports(token, subject, id)
    }

    /**
     * Returns a NotificationsResponse, paged by page and limit and narrowed by category and scope.
     */
    fun requestScoutLifePeers(
        token: String,
        category: String,
        page: Int,
        limit: Int,
        scope: String
    ): Observable<NotificationsResponse> {
        return remoteOwnrService.requestScoutLifePeers(token, category, page, limit, scope)
    }

    fun requestAddresses(token: String, id: Long): Observable<ListAddressesResponse> {
        return remoteOwnrService.requestAddresses(token, id)
    }

    /**
     * Carries two credentials, token and authHeader. It returns the raw ResponseBody, which the
     * caller must read and close to release the connection.
     */
    fun requestPDF(
        token: String,
        authHeader: String,
        id: String,
        path: String
    ): Observable<ResponseBody> {
        return remoteOwnrService.requestPDF(token, authHeader, id, path)
    }

    /**
     * Name, email and phone arrive as ready-built request bodies. file is nullable, so an update
     * can be sent without one.
     */
    fun updateUser(
        token: String,
        name: RequestBody,
        email: RequestBody,
        phone: RequestBody,
        file: MultipartBody.Part?
    ): Observable<LoginResponse> {
        return remoteOwnrService.updateUser(token, name, email, phone, file)
    }

    /**
     * The map area is sent as four corner points plus a centre lat and lng, with limit, sort,
     * direction and is_private shaping the result. Nine of these arguments share the Double type,
     * so a swapped coordinate still compiles. The argument order must match the service signature
     * exactly.
     */
    fun requestNearByMap(
        token: String, farLeft_lat: Double,
        farLeft_lng: Double,
        farRight_lat: Double,
        farRight_lng: Double,
        nearLeft_lat: Double,
        nearLeft_lng: Double,
        nearRight_lat: Double,
        nearRight_lng: Double,
        lat: Double,
        lng: Double,
        limit: Int,
        sort: String,
        direction: String,
        is_private: Int
    ): Observable<CompaniesCloseByResponse> {
        return remoteOwnrService.requestNearByMap(
            token, farLeft_lat,
            farLeft_lng,
            farRight_lat,
            farRight_lng,
            nearLeft_lat,
            nearLeft_lng,
            nearRight_lat,
            nearRight_lng,
            lat,
            lng,
            limit,
            sort,
            direction,
            is_private
        )
    }
    /**
     * The list form of the nearby search uses a centre point and a radius instead of four corners.
     * It pages by page and limit and returns the same response type as requestNearByMap.
     */
    fun requestNearByList(
        token: String,
        page: Int,
        limit: Int,
        lat: Double,
        lng: Double,
        radius: Int,
        sort: String,
        direction: String,
        is_private: Int
    ): Observable<CompaniesCloseByResponse> {
        return remoteOwnrService.requestNearByList(
            token,
            page,
            limit,
            lat,
            lng,
            radius,
            sort,
            direction,
            is_private
        )
    }


}
