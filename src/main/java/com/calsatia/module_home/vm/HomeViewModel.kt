/*
 * Holds the home screen's state in LiveData fields and fills them from HomeRepository requests.
 * Each request method starts a coroutine through the inherited launch and runs one repository call
 * on Dispatchers.IO. It then passes the response to executeResponse: the success block writes
 * response.data into that method's own LiveData, and the error block writes response.message into
 * the shared errMsg. Observers subscribe to the fields and react when a call completes. Calls can
 * overlap, and each field keeps only the last value written to it.
 */
package com.calsatia.module_home.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.module_home.model.BannerBean
import com.calsatia.module_home.model.BannerBean2
import com.calsatia.module_home.model.HomePageBean
import com.calsatia.module_home.model.HomeTagBean
import com.calsatia.module_home.model.RoomListBean
import com.calsatia.module_home.model.RoomTypeBean
import com.calsatia.module_home.model.SearchBean
import com.calsatia.module_home.repository.HomeRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.model.RoomInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModel() : BaseViewModel() {

    /**
     * Created on first use, so the repository exists only once some request method runs; that one
     * instance is then shared by every method.
     */
    private val repository: HomeRepository by lazy { HomeRepository() }

    val mBannerData = MutableLiveData<List<BannerBean>>()

    val mRoomTypeData = MutableLiveData<List<RoomTypeBean>>()

    /**
     * Written by both roomList(categories, page) and roomTopList, so it holds whichever of those
     * two responses was handled last.
     */
    val mRoomList = MutableLiveData<List<RoomListBean>>()

    val mCategory = MutableLiveData<List<HomeTagBean>>()

    val roomInfoBean = MutableLiveData<List<RoomInfoBean>>()

    val enterRoomBean = MutableLiveData<RoomBean>()

    val mHomePageBean = MutableLiveData<HomePageBean>()

    val mSearchBean = MutableLiveData<SearchBean>()

    val mFollowBean = MutableLiveData<ComBean>()

    val mBannerBean = MutableLiveData<BannerBean2>()

    /**
     * Shared by every request method's error block, so it shows only the latest failure and does
     * not say which call failed.
     */
    val errMsg = MutableLiveData<String>() //错误信息
    /**
     * Set only by enterRoom's error block, and always before errMsg.
     */
    val code = MutableLiveData<Int>()

    val btnClick = MutableLiveData<String>()

    /**
     * Sets btnClick through value, which LiveData allows only on the main thread, so this must be
     * called from there, as a click handler is.
     */
    fun onButtonClickBtnThumbsDown() {
        btnClick.value = "点赞"
    }


    /**
     * 轮播图
     */
    fun banner(xx: String) {
        /*
            * launch 为构建的 协程
            * repository 中提供关于首页所有的 网络请求接口
            * */
        launch {

            /** 请求 轮播图 接口 */
            val response = withContext(Dispatchers.IO) {
                repository.postBanner(
                    xx
                )
            }

            // executeResponse decides which block runs; both blocks read the same response
            // captured here.
            executeResponse(response, success = {
                mBannerData.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }


    /**
     * 房间类型
     */
    fun roomType() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomType()
            }
            executeResponse(response, success = {
                mRoomTypeData.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 房间列表
     *
     * @param categories
     * @param page
     */
    fun roomList(categories: Int, page: Int) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomList(categories, page)
            }
            // Replaces the whole list with this page's data; nothing here appends earlier pages.
            executeResponse(response, success = {
                mRoomList.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 推荐房间列表
     */
    fun roomTopList() {
        // Writes the same mRoomList as roomList(categories, page); if both are in flight, the
        // response handled later overwrites the other.
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomTopList()
            }
            executeResponse(response, success = {
                mRoomList.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 房间分类
     */
    fun category() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.getCategory()
            }
            executeResponse(response, success = {
                mCategory.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }


    /**
     * 房间详情
     *
     * @param map
     */
    fun roomInfo(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomInfo(map)
            }
            executeResponse(response, success = {
                roomInfoBean.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }


    /**
     * 进入房间
     *
     * @param map
     */
    fun enterRoom(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postEnterRoom(map)
            }
            // The error block sets code before errMsg, so an errMsg observer that reads code.value
            // sees the code from this same failure.
            executeResponse(response, success = {
                enterRoomBean.value = response.data
            }, error = {
                code.value = response.code;errMsg.value = response.message
            })
        }
    }


    /**
     * 房间列表
     */
    fun roomList(map: Map<String, String>) {
        // This overload takes a parameter map and fills mHomePageBean, unlike roomList(categories,
        // page), which fills mRoomList.
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomList(map)
            }
            executeResponse(response, success = {
                mHomePageBean.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 房间搜索
     * @param map
     */
    fun roomSearch(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postRoomSearch(map)
            }
            executeResponse(response, success = {
                mSearchBean.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 关注用户
     * @param map
     */
    fun followUser(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postFollowUser(map)
            }
            // A failed follow reports only through errMsg; mFollowBean keeps whatever value it
            // held before.
            executeResponse(response, success = {
                mFollowBean.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }


    /**
     * 首页banner轮播
     */
    fun bannerBean(map: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                // Uses the map overload of postBanner; banner(xx) uses the String overload and
                // fills mBannerData, while this fills mBannerBean.
                repository.postBanner(
                    map
                )
            }
            executeResponse(response, success = {
                mBannerBean.value = response.data
            }, error = {
                errMsg.value = response.message
            })
        }
    }

}
