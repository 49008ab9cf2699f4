/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations. @Path fills URL placeholders, @Query appends query parameters, @Header adds request
 * headers, and @Field or @Part build form or multipart bodies. Every call returns an RxJava
 * Observable, so the Retrofit instance needs an RxJava call adapter, and no request is sent until
 * something subscribes. The accounting, suggest, version-token, timeline, search and login calls
 * carry no X-Authorization header; every other call takes the token there.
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

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface RemoteOwnrService {


    @GET("/api/v1.1/companies/{id}/accounting/{idAccounting}")
    fun requestCompanyAccounting(@Path("id") id: Long, @Path("idAccounting") idAccounting: String): Observable<CompaniesAccounting>

    @GET("/api/v1.1/suggest")
    fun requestSuggest(@Query("prev_ids") prevIds: MutableList<Long>, @Query("limit") limit: Int): Observable<SuggestionResponse>

    @GET("/api/v1.1/option/siren_token")
    fun requestSirenToken(): Observable<SirenTokenResponse>

    @GET("/api/v1.1/companies/{id}/timeline")
    fun requestTimeline(@Path("id") id: Long,
                        @Query("page") page: Int,
                        @Query("limit") limit: Int,
                        @Query("year") year: String,
                        @Query("section") section: String): Observable<TimeLineResponse>

    @FormUrlEncoded
    @POST("/api/v1.1/{slug}/{id}/{type}/")
    fun requesFollowUnfollow(@Header("X-Authorization") token: String,
                             @Path("slug") slug: String,
                             @Path("id") id: Long,
                             @Field("action") action: String,
                             @Path("type") type: String): Observable<SubscribeResponse>

    /**
     * The offset argument goes out under the query key page, not offset.
     */
    @GET("/api/v1.1/search")
    fun requestMainSearch(@Query("q") query: String,
                          @Query("page") offset: Int,
                          @Query("limit") limit: Int,
                          @Query("scope") scope: String): Observable<CompanyResponse>

    @GET("/api/v1.1/companies/{id}")
    fun requestCompanyDetail(@Header("X-Authorization") token: String,
                             @Path("id") id: Long): Observable<SpecificCompanyResponse>

    /**
     * The fixed limit=3 written into the relative URL is kept on every call, so subject
     * "companies" with id 12 gives /api/v1.1/companies/12/diagram?limit=3.
     */
    @GET("/api/v1.1/{subject}/{id}/diagram?limit=3")
    fun requestDiagramData(@Header("X-Authorization") token: String,
                           @Path("subject") subject: String,
                           @Path("id") id: Long): Observable<DiagramResponse>

    @GET("/api/v1.1/persons/{id}")
    fun requestPersonDetail(@Header("X-Authorization") token: String,
                            @Path("id") id: Long): Observable<SpecificPersonResponse>

    @GET("/api/v1.1/{subject}/{id}/diagram_nodes")
    fun requestDiagramNodes(@Header("X-Authorization") token: String,
                            @Path("subject") subject: String,
                            @Path("id") id: Long): Observable<DiagramNodes>

    @GET("/api/v1.1/{subject}/{id}/reports")
    fun requestReports(@Header("X-Authorization") token: String,
                       @Path("subject") subject: String,
                       @Path("id") id: Long): Observable<ReportsResponse>

    @GET("/api/v1.1/scout/{category}")
    fun requestScoutLifePeers(@Header("X-Authorization") token: String,
                              @Path("category") category: String,
                              @Query("page") page: Int,
                              @Query("limit") limit: Int,
                              @Query("scope") scope: String): Observable<NotificationsResponse>

    @GET("/api/v1.1/companies/{id}/addresses")
    fun requestAddresses(@Header("X-Authorization") token: String,
                         @Path("id") id: Long): Observable<ListAddressesResponse>

    /**
     * This path has no leading slash, so it resolves against the base URL's own path rather than
     * the host root. Two separate headers are sent, X-Authorization and Authorization, and dl_ref
     * carries the path argument. The body comes back as a raw ResponseBody with no conversion.
     */
    @GET("companies/public-profile/{id}")
    fun requestPDF(@Header("X-Authorization") token: String,
                   @Header("Authorization") authHeader: String,
                   @Path("id") id: String,
                   @Query("dl_ref") path: String): Observable<ResponseBody>

    /**
     * action is a path segment, so the same email, password and firebase_token form fields can be
     * posted to different endpoints.
     */
    @FormUrlEncoded
    @POST("/api/v1.1/{action}/")
    fun requestLogin(@Field("email") email: String,
                     @Field("password") password: String,
                     @Path("action") action: String,
                     @Field("firebase_token") firebaseToken: String): Observable<LoginResponse>

    /**
     * The unnamed part must be a complete MultipartBody.Part. Retrofit skips it when it is null,
     * so a profile can be sent without a file. This path also lacks a leading slash.
     */
    @Multipart
    @POST("api/v1.1/profile")
    fun updateUser(@Header("X-Authorization") token: String,
                   @Part("name") name: RequestBody,
                   @Part("email") email: RequestBody,
                   @Part("phone") phone: RequestBody,
                   @Part fileBodyPart: MultipartBody.Part?): Observable<LoginResponse>

    @GET("/api/v1.1/user/following/")
    fun requestScoutFollowing(@Header("X-Authorization") token: String): Observable<ScoutFollowingResponse>

    /**
     * The four corner coordinates and the centre lat and lng all travel as separate query
     * parameters, and isPrivate is an Int sent under the key private.
     */
    @GET("/api/v1.1/scout/nearby_map")
    fun requestNearByMap(@Header("X-Authorization") token: String,
                         @Query("farLeft_lat") farLeftLat: Double,
                         @Query("farLeft_lng") farLeftLng: Double,
                         @Query("farRight_lat") farRightLat: Double,
                         @Query("farRight_lng") farRightLng: Double,
                         @Query("nearLeft_lat") nearLeftLat: Double,
                         @Query("nearLeft_lng") nearLeftLng: Double,
                         @Query("nearRight_lat") nearRightLat: Double,
                         @Query("nearRight_lng") nearRightLng: Double,
                         @Query("lat") lat: Double,
                         @Query("lng") lng: Double,
                         @Query("limit") limit: Int,
                         @Query("sort") sort: String,
                         @Query("direction") direction: String,
                         @Query("private") isPrivate: Int): Observable<CompaniesCloseByResponse>

    /**
     * r carries the radius argument. This call pages with page and limit instead of taking corner
     * coordinates.
     */
    @GET("/api/v1.1/scout/nearby_list")
    fun requestNearByList(@Header("X-Authorization") token: String,
                          @Query("page") page: Int,
                          @Query("limit") limit: Int,
                          @Query("lat") lat: Double,
                          @Query("lng") lng: Double,
                          @Query("r") radius: Int,
                          @Query("sort") sort: String,
                          @Query("direction") direction: String,
                          @Query("private") isPrivate: Int): Observable<CompaniesCloseByResponse>

}
