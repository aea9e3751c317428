/*
 * Connects the community screens to CommunityRepository without returning anything to callers.
 * Each public method starts a coroutine through BaseViewModel's launch, runs one repository call
 * inside withContext(Dispatchers.IO), and passes the response to executeResponse. On success that
 * posts response.data into one MutableLiveData field, and on failure it posts response.message to
 * errMsg. Screens observe these fields, so repeated or overlapping calls to one method leave only
 * the result that finished last.
 */
package com.calsatia.module_community.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_community.model.BannerBean
import com.calsatia.module_community.model.CommentBean
import com.calsatia.module_community.model.CommunityBean
import com.calsatia.module_community.model.CommunityBeanData
import com.calsatia.module_community.model.CommunityCommentBean
import com.calsatia.module_community.model.CommunityDetailBean
import com.calsatia.module_community.model.CommunityReleaseDynamicBean
import com.calsatia.module_community.model.DynamicTagBean
import com.calsatia.module_community.model.InteractListBean
import com.calsatia.module_community.model.TopicBean
import com.calsatia.module_community.repository.CommunityRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Properties are set up in declaration order at construction, but the methods run only afterwards.
 * That is why methods can write fields declared further down, such as mCommunityList or errMsg.
 */
class CommunityViewModel : BaseViewModel() {

    /**
     * The repository is built by lazy on the first request and then reused by every method.
     */
    private val repository: CommunityRepository by lazy {
        CommunityRepository()
    }

    /**
     * The feeds (communityItemList) write here; the legacy lists (dynamicNewList, dynamicFollowList,
     * dynamicTjList, dynamicSearch) write their bare lists to mCommunityList.
     */
    val mCommunityBeanList = MutableLiveData<CommunityBeanData>()
    /**
     * The map is handed unchanged to the repository as request parameters. A successful result
     * replaces the list held in mCommunityList instead of appending to it, so an observer that
     * pages must merge lists itself.
     */
    fun dynamicNewList(map: Map<String, String>) {
        launch({
            // withContext suspends until the IO work returns, so the LiveData assignments below
            // run back in the coroutine context that launch started.
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicNewList(map)
            }

            executeResponse(response, {
                mCommunityList.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * Works like dynamicNewList but calls postDynamicFollowList. Its result also lands in
     * mCommunityList.
     */
    fun dynamicFollowList(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicFollowList(map)
            }

            executeResponse(response, {
                mCommunityList.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * Calls postDynamicTjList and writes to mCommunityList. With four methods sharing that field,
     * an observer cannot tell which request produced a given list.
     */
    fun dynamicTjList(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicTjList(map)
            }

            executeResponse(response, {
                mCommunityList.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * Search results go to the same mCommunityList. A search that finishes after a feed request
     * replaces that feed's list.
     */
    fun dynamicSearch(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicSearch(map)
            }

            executeResponse(response, {
                mCommunityList.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mDynamicTagBean = MutableLiveData<List<DynamicTagBean>>()
    /**
     * Takes no parameters and posts its List<TopicBean> to mCommunityTopic, not to mDynamicTagBean
     * declared just above.
     */
    fun dynamicTopic() {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicTopic()
            }

            executeResponse(response, {
                mCommunityTopic.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    fun communityItemList(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postCommunityItemList(map)
            }

            // The whole CommunityBeanData is replaced on each success, with no merge with the
            // previous value.
            executeResponse(response, {
                mCommunityBeanList.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * communityDynamicEditBean writes the tags to mDynamicTagBean; only communityReleaseDynamic writes here.
     */
    val mCommunityReleaseDynamicBean = MutableLiveData<CommunityReleaseDynamicBean>()
    fun communityDynamicEditBean(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postCommunityDynamicEditBean(map)
            }

            executeResponse(response, {
                mDynamicTagBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * Posts the release result to mCommunityReleaseDynamicBean, and a failure goes to the shared
     * errMsg.
     */
    fun communityReleaseDynamic(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postCommunityReleaseDynamic(map)
            }

            executeResponse(response, {
                mCommunityReleaseDynamicBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mCommunityDetailBean = MutableLiveData<CommunityDetailBean>()
    /**
     * The parameter is named body, but it is used the same way as the map in the other methods.
     */
    fun communityDynamicDetail(body: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postCommunityDynamicDetail(body)
            }

            executeResponse(response, {
                mCommunityDetailBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mCommentBean = MutableLiveData<CommentBean>()
    /**
     * The server's reply to a posted comment is published as a CommentBean in mCommentBean.
     */
    fun pushComment(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postPushComment(map)
            }

            executeResponse(response, {
                mCommentBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mComBean = MutableLiveData<ComBean>()

    /**
     * Follow, like and token results share the ComBean type but have separate fields, so a follow
     * reply never shows up as a like reply.
     */
    val mFollowDataBean = MutableLiveData<ComBean>()
    val mBannerBean = MutableLiveData<BannerBean>()

    /**
     * Writes to mThumbsUpBean, which is declared below this method.
     */
    fun thumbsUp(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postThumbsUp(map)
            }

            executeResponse(response, {
                mThumbsUpBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mThumbsUpBean = MutableLiveData<ComBean>()
    /**
     * Writes to mInteractListBean, which is declared below this method.
     */
    fun interactList(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postInteractList(map)
            }

            executeResponse(response, {
                mInteractListBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mInteractListBean = MutableLiveData<InteractListBean>()
    /**
     * The result has the same type as mCommunityBeanList but goes to its own field, so loading a
     * related list leaves the main feed untouched.
     */
    fun dynamicAboutList(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postDynamicAboutList(map)
            }

            executeResponse(response, {
                mDynamicAboutListBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mDynamicAboutListBean = MutableLiveData<CommunityBeanData>()
    /**
     * Calls repository.postFollow and publishes the result to mFollowDataBean.
     */
    fun followData(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postFollow(map)
            }

            executeResponse(response, {
                mFollowDataBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    /**
     * Every method posts its failure message here. The value carries no hint of which request
     * failed, and if two failures come close together, an observer may see only the later one.
     */
    val errMsg = MutableLiveData<String>()

    /**
     * Banner data goes to mBannerBean, and the map is passed through as request parameters.
     */
    fun bannerBean(map: Map<String, String>) {
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postBanner(map)
            }

            executeResponse(response, {
                mBannerBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mCommunityCommentBean = MutableLiveData<CommunityCommentBean>()

    /**
     * Written by dynamicNewList, dynamicFollowList, dynamicTjList and dynamicSearch, each
     * replacing the whole list.
     */
    val mCommunityList = MutableLiveData<List<CommunityBean>>()

    val mCommunityTopic = MutableLiveData<List<TopicBean>>()

    /**
     * 获取七牛云token
     */
    fun qnToken() {
        // A new token is requested on every call, since nothing is cached here. Callers that need
        // a token must observe mQnToken and wait for it before using it.
        launch({
            val response = withContext(Dispatchers.IO) {
                repository.postQnToken()
            }

            executeResponse(response, {
                mQnToken.value = response.data
            }, {
                errMsg.value = response.message
            })
        })
    }

    val mQnToken = MutableLiveData<ComBean>()
}
