/*
 * Declares the Retrofit GET endpoints for the app's JSON data. Each call returns an RxJava
 * Observable that emits the full HTTP Response, whose body wraps the payload in
 * BaseAppScriptResponseBody.
 */
package app.network.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.GET
import xyz.selnevio.arknightstools.data.Announcement
import xyz.selnevio.arknightstools.data.AppConfig
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.RecruitmentRequirement
import xyz.selnevio.arknightstools.data.YoutubeVideo
import xyz.selnevio.arknightstools.network.response.BaseAppScriptResponseBody

interface ArknightsToolsApi {

    @GET("getCharacter.json")
    fun getCharacters(): Observable<Response<BaseAppScriptResponseBody<List<Character>>>>

    /**
     * Unlike the list endpoints, this one and getAppConfig carry a single object as their payload.
     */
    @GET("getRecruitmentRequirement.json")
    fun getRecruitmentRequirement(): Observable<Response<BaseAppScriptResponseBody<RecruitmentRequirement>>>

    @GET("getYoutubeVideo.json")
    fun getYoutubeVideos(): Observable<Response<BaseAppScriptResponseBody<List<YoutubeVideo>>>>

    @GET("getAnnouncement.json")
    fun getAnnouncements(): Observable<Response<BaseAppScriptResponseBody<List<Announcement>>>>


    @GET("getAppConfig.json")
    fun getAppConfig(): Observable<Response<BaseAppScriptResponseBody<AppConfig>>>
}
