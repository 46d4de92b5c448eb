package app.network.api

import n.a.a.b.d
import s.a0
import s.j0.f_2
import xyz.selnevio.arknightstools.data.Announcement
import xyz.selnevio.arknightstools.data.AppConfig
import xyz.selnevio.arknightstools.data.Character
import xyz.selnevio.arknightstools.data.RecruitmentRequirement
import xyz.selnevio.arknightstools.data.YoutubeVideo
import xyz.selnevio.arknightstools.network.response.BaseAppScriptResponseBody

/**
 * Every endpoint wraps its payload in BaseAppScriptResponseBody. Characters, videos and
 * announcements come back as lists, while recruitment requirements and app config come back as
 * single objects.
 */
interface ArknightsToolsApi {

    @f_2("getCharacter.json")
    fun getCharacters(): d<a0<BaseAppScriptResponseBody<List<Character>>>>

    @f_2("getRecruitmentRequirement.json")
    fun getRecruitmentRequirement(): d<a0<BaseAppScriptResponseBody<RecruitmentRequirement>>>

    @f_2("getYoutubeVideo.json")
    fun getYoutubeVideos(): d<a0<BaseAppScriptResponseBody<List<YoutubeVideo>>>>

    @f_2("getAnnouncement.json")
    fun getAnnouncements(): d<a0<BaseAppScriptResponseBody<List<Announcement>>>>


    @f_2("getAppConfig.json")
    fun getAppConfig(): d<a0<BaseAppScriptResponseBody<AppConfig>>>
}
