/*
 * Implements OwnrRepository as a thin layer over a RemoteCompaniesDataSource injected through the
 * constructor. Each method forwards its arguments unchanged to the matching data source call and
 * returns that Observable. Most methods add retry(1): after a first error the Observable is
 * resubscribed once, and only a second error reaches the subscriber. The two nearby-search methods
 * return the data source's Observable as it is. No state is held beyond the data source reference.
 */
package dk.briletro.aps.data.repository

import dk.briletro.aps.data.RemoteCompaniesDataSource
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

/**
 * A realisation facade for all requests to server
 */
@Singleton
class OwnrRepositoryImpl @Inject constructor(private val remoteOwnrDataSource: RemoteCompaniesDataSource) : OwnrRepository {

    /**
     * The repository name differs from the data source call it wraps, requestSirenToken, but the
     * result passes through unchanged apart from the retry.
     */
    override fun requestNewVersionAvailable(): Observable<SirenTokenResponse> {
        return remoteOwnrDataSource.requestSirenToken().retry(1)
    }

    /**
     * requesting list of suggests
     */
    override fun requestSuggest(prev_ids: MutableList<Long>, limit: Int): Observable<SuggestionResponse> {
        // With retry(1), an error followed by a success delivers the success, while an error
        // followed by an error emits the second error.
        return remoteOwnrDataSource.requestSuggest(prev_ids, limit).retry(1)
    }

    /**
     * Requesting subscribe or unsubscribe to the company or person
     */
    override fun requesFollowUnfollow(token: String, slug: String, id: Long, action: String, type: String): Observable<SubscribeResponse> {
        // The retry also covers this POST, so a failed follow or unfollow is resubscribed once
        // with the same action before the error is reported.
        return remoteOwnrDataSource.requesFollowUnfollow(token, slug, id, action, type).retry(1)
    }

    /**
     * Get Company Accounting Info
     */
    override fun requestAccounting(id: Long, idAccounting: String): Observable<CompaniesAccounting> {
        return remoteOwnrDataSource.requestCompanyAccounting(id, idAccounting).retry(1)
    }

    /**
     * Get all timeline history from server
     */
    override fun requestTimeline(id: Long,
                                 page: Int,
                                 limit: Int,
                                 year: String,
                                 section: String): Observable<TimeLineResponse> {
        return remoteOwnrDataSource.requestTimeline(id, page, limit, year, section).retry(1)
    }

    /**
     * Get list of all search response
     */
    override fun requestMainSearch(q: String, offset: Int, limit: Int, scope: String): Observable<CompanyResponse> {
        return remoteOwnrDataSource.requestMainSearch(q, offset, limit, scope).retry(1)
    }

    /**
     * Get Company details info
     */
    override fun requestCompanyDetail(token: String, id: Long): Observable<SpecificCompanyResponse> {
        return remoteOwnrDataSource.requestCompanyDetail(token, id).retry(1)
    }


    override fun requestDiagramData(token: String, subject: String, id: Long): Observable<DiagramResponse> {
        return remoteOwnrDataSource.requestDiagramData(token, subject, id).retry(1)
    }

    override fun requestDiagramNodes(token: String, subject: String, id: Long): Observable<DiagramNodes> {
        return remoteOwnrDataSource.requestDiagramNodes(token, subject, id).retry(1)
    }

    override fun requestReports(token: String, subject: String, id: Long): Observable<ReportsResponse> {
        return remoteOwnrDataSource.requestReports(token, subject, id).retry(1)
    }

    /**
     * Get Person Detail info
     */
    override fun requestPersonDetail(token: String, id: Long): Observable<SpecificPersonResponse> {
        // The data source method is named requestPersonsDetail, plural, while this repository
        // method is requestPersonDetail.
        return remoteOwnrDataSource.requestPersonsDetail(token, id).retry(1)
    }

    override fun login(email: String, password: String, action: String, firebaseToken: String): Observable<LoginResponse> {
        // A failed login is resubscribed once with the same credentials and Firebase token.
        return remoteOwnrDataSource.requestLogin(email, password, action, firebaseToken).retry(1)
    }

    /**
     * Getting list of all Scout user subscriptions
     */
    override fun requestScoutFollowing(token: String): Observable<ScoutFollowingResponse> {
        return remoteOwnrDataSource.requestScoutFollowing(token).retry(1)
    }

    override fun requestScoutLifePeers(token: String, category: String, page: Int, limit: Int, scope: String): Observable<NotificationsResponse> {
        return remoteOwnrDataSource.requestScoutLifePeers(token, category, page, limit, scope).retry(1)
    }

    override fun requestAddresses(token: String, id: Long): Observable<ListAddressesResponse> {
        return remoteOwnrDataSource.requestAddresses(token, id).retry(1)
    }

    override fun requestPDF(token: String, authHeader: String, id: String, path: String): Observable<ResponseBody> {
        // The retry wraps the whole call, so after one failure the caller may receive the body
        // from the second subscription.
        return remoteOwnrDataSource.requestPDF(token, authHeader, id, path).retry(1)
    }

    override fun updateUser(token: String,
                            name: RequestBody,
                            email: RequestBody,
                            phone: RequestBody,
                            fileBodyPart: MultipartBody.Part?): Observable<LoginResponse> {
        // Retrying reuses the same RequestBody and MultipartBody.Part objects for the second
        // attempt.
        return remoteOwnrDataSource.updateUser(token, name, email, phone, fileBodyPart).retry(1)
    }

    override fun requestNearByMap(token: String, farLeftLat: Double, farLeftLng: Double, farRightLat: Double, farRightLng: Double, nearLeftLat: Double, nearLeftLng: Double, nearRightLat: Double, nearRightLng: Double, lat: Double, lng: Double, limit: Int, sort: String, direction: String, isPrivate: Int): Observable<CompaniesCloseByResponse> {
        // There is no retry here, so the first error from the nearby map request goes straight to
        // the subscriber.
        return remoteOwnrDataSource.requestNearByMap(token, farLeftLat, farLeftLng, farRightLat, farRightLng, nearLeftLat, nearLeftLng, nearRightLat, nearRightLng, lat, lng, limit, sort, direction, isPrivate)
    }

    override fun requestNearByList(token: String, page: Int, limit: Int, lat: Double, lng: Double, radius: Int, sort: String, direction: String, isPrivate: Int): Observable<CompaniesCloseByResponse> {
        // Like requestNearByMap, this returns the data source's Observable without retry(1).
        return remoteOwnrDataSource.requestNearByList(token, page, limit, lat, lng, radius, sort, direction, isPrivate)
    }
}
