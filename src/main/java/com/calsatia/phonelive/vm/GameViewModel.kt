/*
 * Fetches and posts game data through a GameRepository and publishes each result to LiveData for
 * the UI to observe. Every method has the same shape. It launches a coroutine with BaseViewModel's
 * launch and runs the repository call on Dispatchers.IO. It then passes the response to
 * executeResponse with two lambdas: one stores response.data in a LiveData and the other stores
 * response.message in an error LiveData. Because several methods write to the same LiveData, an
 * observer sees whichever response arrived last and cannot tell which call produced it.
 */
package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.GameAnswerBean
import com.calsatia.GameDhData
import com.calsatia.GameLuckBean
import com.calsatia.GameSizzlerPrizeBean
import com.calsatia.GameSizzlerTzBean
import com.calsatia.phonelive.repository.GameRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.GameDatInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameViewModel : BaseViewModel() {
    val mGameSizzlerPrizeBean = MutableLiveData<GameSizzlerPrizeBean>()
    /**
     * Written by both getGameGiftList and getGamePList, so a later response of either kind
     * replaces the earlier value.
     */
    val mGameList = MutableLiveData<GameDhData>()
    /**
     * Written by both postGameGift2 and postGameP2.
     */
    val mPostGame = MutableLiveData<GameDhData>()
    val mSizzlerStake = MutableLiveData<GameSizzlerPrizeBean>()
    val mSizzlerPrize = MutableLiveData<GameSizzlerPrizeBean>()
    val mGameSizzlerTzBean = MutableLiveData<GameSizzlerTzBean>()

    val mGameDatInfoBean = MutableLiveData<List<GameDatInfoBean>>()
    val mGameLuckBean = MutableLiveData<GameLuckBean>()
    val mGameAnswerBean = MutableLiveData<List<GameAnswerBean>>()


    /**
     * Receives failure messages from the hero, luck, answer and sizzler calls and from
     * getGameGiftList.
     */
    val errMsg = MutableLiveData<String>()

    /**
     * Receives failure messages only from getGamePList, postGameGift2 and postGameP2, so those
     * screens can observe their errors apart from errMsg.
     */
    val mGamePListErr = MutableLiveData<String>()


    /**
     * Created on first use by any method; Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one instance.
     */
    private val repository: GameRepository by lazy {
        GameRepository()
    }


    fun gameHeroList() {
        launch {
            // withContext suspends this coroutine until the repository call finishes on an IO
            // thread. Execution then resumes in launch's context, and that context is where the
            // LiveData writes below happen. LiveData.value may only be set on the main thread.
            val response = withContext(Dispatchers.IO) {
                repository.postGameHeroList()
            }
            // The first lambda publishes the data and the second the message; executeResponse
            // decides which one runs.
            executeResponse(response = response, {
                mGameDatInfoBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun gameLuckInfo() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postGameLuckInfo()
            }
            executeResponse(response = response, {
                mGameLuckBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun gameAnswerList() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postGameAnswerList()
            }
            executeResponse(response = response, {
                mGameAnswerBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }


    /**
     * The body map is handed to the repository unchanged; this method neither checks nor adds
     * keys.
     */
    fun sizzlerStake(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postSizzlerStake(body)
            }
            executeResponse(response = response, {
                mSizzlerStake.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    fun sizzlerPrize(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postSizzlerPrize(body)
            }
            executeResponse(response = response, {
                mSizzlerPrize.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * Stake records go to mGameSizzlerTzBean, not to mSizzlerStake, which holds the result of
     * sizzlerStake.
     */
    fun sizzlerStakeRecord(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postSizzlerStakeRecord(body)
            }
            executeResponse(response = response, {
                mGameSizzlerTzBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * On failure this writes errMsg, although getGamePList, which fills the same mGameList, writes
     * mGamePListErr.
     */
    fun getGameGiftList() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.getGameGiftList()
            }
            executeResponse(response = response, {
                mGameList.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }


    fun getGamePList() {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.getGamePList()
            }
            executeResponse(response = response, {
                mGameList.value = response.data
            }, {
                mGamePListErr.value = response.message
            })
        }
    }


    fun postGameGift2(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postGameGift2(body)
            }
            executeResponse(response = response, {
                mPostGame.value = response.data
            }, {
                mGamePListErr.value = response.message
            })
        }
    }

    /**
     * Shares mPostGame and mGamePListErr with postGameGift2, so both posts report through the same
     * two LiveData.
     */
    fun postGameP2(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) {
                repository.postGameP2(body)
            }
            executeResponse(response = response, {
                mPostGame.value = response.data
            }, {
                mGamePListErr.value = response.message
            })
        }
    }


}
