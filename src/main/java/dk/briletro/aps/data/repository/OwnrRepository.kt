/*
 * Defines the data operations that the rest of the app calls for companies, persons, search,
 * scouting and the user account. Each one returns an RxJava Observable of a response model.
 * OwnrRepositoryImpl implements the contract by delegating to a remote data source, so callers
 * depend only on these signatures.
 */
package dk.briletro.aps.data.repository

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

import javax.inject.Singleton

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

@Singleton
interface OwnrRepository {
    /**
     * Get Company Accounting Info
     */
    fun requestAccounting(id: Long, idAccounting: String): Observable<CompaniesAccounting>

    /**
     * Get suggestion for request
     * @param prev_ids ids of previous suggestions
     * @param limit number of suggestions to send in response
     */
    fun requestSuggest(prev_ids: MutableList<Long>, limit: Int): Observable<SuggestionResponse>

    /**
     * check if we have a new version
     */
    fun requestNewVersionAvailable(): Observable<SirenTokenResponse>

    /**
     * No defaults are declared, so every caller must supply id, page, limit, year and section.
     */
    fun requestTimeline(id: Long,
                        page: Int,
                        limit: Int,
                        year: String,
                        section: String): Observable<TimeLineResponse>

    /**
     * The action string tells following apart from unfollowing. The implementation passes slug and
     * type along unchanged.
     */
    fun requesFollowUnfollow(token: String,
                             slug: String,
                             id: Long,
                             action: String,
                             type: String): Observable<SubscribeResponse>

    /**
     * The implementation hands q, offset, limit and scope to the data source in this order.
     */
    fun requestMainSearch(q: String, offset: Int, limit: Int, scope: String): Observable<CompanyResponse>

    fun requestCompanyDetail(token: String, id: Long): Observable<SpecificCompanyResponse>

    /**
     * subject and id together name the entity. requestDiagramNodes and requestReports take the
     * same pair.
     */
    fun requestDiagramData(token: String, subject: String, id: Long): Observable<DiagramResponse>

    fun requestPersonDetail(token: String, id: Long): Observable<SpecificPersonResponse>

    fun requestDiagramNodes(token: String, subject: String, id: Long): Observable<DiagramNodes>

    fun requestReports(token: String,
                       subject: String,
                       id: Long): Observable<ReportsResponse>

    /**
     * scope goes to RemoteOwnrService.requestScoutLifePeers as its scope.
     */
    fun requestScoutLifePeers(token: String,
                              category: String,
                              page: Int,
                              limit: Int,
                              scope: String): Observable<NotificationsResponse>

    fun requestAddresses(token: String, id: Long): Observable<ListAddressesResponse>

    /**
     * Returns the raw ResponseBody instead of a parsed model, so the caller reads the bytes and
     * must close the body itself.
     */
    fun requestPDF(token: String,
                   authHeader: String,
                   id: String,
                   path: String): Observable<ResponseBody>

    /**
     * action is passed along with the credentials, so one method covers every endpoint that takes
     * these four values.
     */
    fun login(email: String, password: String, action: String, firebaseToken: String): Observable<LoginResponse>

    /**
     * fileBodyPart is nullable, so a caller can update name, email and phone without attaching a
     * file.
     */
    fun updateUser(token: String,
                   name: RequestBody,
                   email: RequestBody,
                   phone: RequestBody,
                   fileBodyPart: MultipartBody.Part?): Observable<LoginResponse>

    fun requestScoutFollowing(token: String): Observable<ScoutFollowingResponse>

    /**
     * Takes the four corner points of an area and a centre point, each as a latitude and longitude
     * pair, followed by limit, sort, direction and isPrivate as an Int flag.
     */
    fun requestNearByMap(token: String,
                         farLeftLat: Double,
                         farLeftLng: Double,
                         farRightLat: Double,
                         farRightLng: Double,
                         nearLeftLat: Double,
                         nearLeftLng: Double,
                         nearRightLat: Double,
                         nearRightLng: Double,
                         lat: Double,
                         lng: Double,
                         limit: Int, sort: String, direction: String, isPrivate: Int): Observable<CompaniesCloseByResponse>

    /**
     * Unlike requestNearByMap, this variant pages with page and limit and bounds the search by a
     * centre point and a radius.
     */
    fun requestNearByList(token: String,
                          page: Int,
                          limit: Int,
                          lat: Double,
                          lng: Double, radius: Int, sort: String, direction: String, isPrivate: Int): Observable<CompaniesCloseByResponse>

}
