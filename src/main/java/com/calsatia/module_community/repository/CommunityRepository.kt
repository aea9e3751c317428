/*
 * Exposes the community module's server requests as suspend functions. Each method passes its
 * arguments unchanged to CommunityService or ComService inside apiCall, which comes from
 * BaseRepository, and returns the CommonResponse that apiCall produces. The two lazily built
 * service instances are the only state, and every call on one repository shares them. No method
 * here depends on another having been called first.
 */
package com.calsatia.module_community.repository

import com.calsatia.module_community.model.BannerBean
import com.calsatia.module_community.model.CommentBean
import com.calsatia.module_community.model.CommunityBean
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityDetailBean
import com.calsatia.module_community.model.CommunityReleaseDynamicBean
import com.calsatia.module_community.model.DynamicTagBean
import com.calsatia.module_community.model.InteractListBean
import com.calsatia.module_community.model.TopicBean
import com.calsatia.module_community.service.CommunityService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.ComService
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean

class CommunityRepository : BaseRepository() {

    /**
     * RetrofitClient builds this on first use and it is reused afterwards; Kotlin's default lazy
     * is synchronized, so concurrent first calls still share one instance.
     */
    private val communityService by lazy { RetrofitClient.getService(CommunityService::class.java) }

    /**
     * Kept apart from communityService because postQnToken is the only method that goes through
     * ComService.
     */
    private val comService by lazy { RetrofitClient.getService(ComService::class.java) }

    //上传七牛获取token
    suspend fun postQnToken(): CommonResponse<ComBean> = apiCall {
        // Takes no parameters, so the request for an upload token carries nothing from the caller.
        comService.postQnToken()
    }

    //获取社区最新列表
    suspend fun postDynamicNewList(map: Map<String, String>): CommonResponse<List<CommunityBean>> = apiCall {
        // The map is handed over as given, with no key or value checks here, so an empty map is
        // sent unchanged.
        communityService.postDynamicNewList(map)
    }

    //获取社区关注列表
    suspend fun postDynamicFollowList(map: Map<String, String>): CommonResponse<List<CommunityBean>> = apiCall {
        communityService.postDynamicFollowList(map)
    }

    //获取社区推荐列表
    suspend fun postDynamicTjList(map: Map<String, String>): CommonResponse<List<CommunityBean>> = apiCall {
        communityService.postDynamicTjList(map)
    }

    //热门话题搜索动态列表
    suspend fun postDynamicSearch(map: Map<String, String>): CommonResponse<List<CommunityBean>> = apiCall {
        communityService.postDynamicSearch(map)
    }

    //热门话题
    suspend fun postDynamicTopic(): CommonResponse<List<TopicBean>> = apiCall {
        // Like postQnToken, this takes no map.
        communityService.postDynamicTopic()
    }

    //获取社区个人动态列表
    suspend fun postCommunityItemList(map: Map<String, String>): CommonResponse<CommunityBeanData> = apiCall {
        // Returns a CommunityBeanData wrapper instead of the bare list the feed calls return;
        // postDynamicAboutList uses the same shape.
        communityService.postCommunityItemList(map)
    }

    //动态列表选中标签查询
    suspend fun postCommunityDynamicEditBean(map: Map<String, String>): CommonResponse<List<DynamicTagBean>> = apiCall {
        communityService.postCommunityDynamicEditBean(map)
    }

    //社区发布/编辑动态
    suspend fun postCommunityReleaseDynamic(map: Map<String, String>): CommonResponse<CommunityReleaseDynamicBean> = apiCall {
        communityService.postCommunityReleaseDynamic(map)
    }

    //获取社区动态详情
    suspend fun postCommunityDynamicDetail(map: Map<String, String>): CommonResponse<CommunityDetailBean> = apiCall {
        communityService.postCommunityDynamicDetail(map)
    }

    //发表动态评论
    suspend fun postPushComment(map: Map<String, String>): CommonResponse<CommentBean> = apiCall {
        communityService.postPushComment(map)
    }

    //点赞动态
    suspend fun postThumbsUp(map: Map<String, String>): CommonResponse<ComBean> = apiCall {
        // Like postFollow, this yields only a ComBean, with no typed community model in the
        // response.
        communityService.postThumbsUp(map)
    }

    //获取互动列表
    suspend fun postInteractList(map: Map<String, String>): CommonResponse<InteractListBean> = apiCall {
        communityService.postInteractList(map)
    }

    //获取有他/她的动态列表
    suspend fun postDynamicAboutList(map: Map<String, String>): CommonResponse<CommunityBeanData> = apiCall {
        communityService.postDynamicAboutList(map)
    }

    //用户关注
    suspend fun postFollow(map: Map<String, String>): CommonResponse<ComBean> = apiCall {
        communityService.postFollow(map)
    }

    //banner
    suspend fun postBanner(map: Map<String, String>): CommonResponse<BannerBean> = apiCall {
        // Unlike postDynamicTopic, the banner request forwards a caller-supplied map.
        communityService.postBanner(map)
    }
}
