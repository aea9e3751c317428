/*
 * Declares the game and currency-exchange endpoints as a Retrofit interface. Each suspend method
 * calls one /v1 route and returns a CommonResponse whose data is nullable in every case, so
 * callers check it before use. Parameters, where there are any, go as a string map in the request
 * body.
 */
package com.calsatia.phonelive.service

import com.calsatia.GameAnswerBean
import com.calsatia.GameDhData
import com.calsatia.GameLuckBean
import com.calsatia.GameSizzlerPrizeBean
import com.calsatia.GameSizzlerTzBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.GameDatInfoBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The zuan2p and p2pack paths each appear twice: GET fetches the record list, and POST with a body
 * performs the exchange. The HTTP method alone decides which action runs, so changing an
 * annotation here swaps the action.
 */
interface GameService {

    //神射手-投注
    @POST("/v1/game/sizzler-stake")
    suspend fun postSizzlerStake(@Body map: Map<String, String>): CommonResponse<GameSizzlerPrizeBean?>

    //神射手-获取开奖信息
    @POST("/v1/game/sizzler-prize")
    suspend fun postSizzlerPrize(@Body map: Map<String, String>): CommonResponse<GameSizzlerPrizeBean?>

    /**
     * Takes no parameters, so Retrofit sends this POST with an empty body; like the other sizzler
     * calls, its reply data may be null.
     */
    @POST("/v1/game/sizzler-second")
    suspend fun postGameLuckInfo(): CommonResponse<GameLuckBean?>

    //神射手-开奖记录列表
    @POST("/v1/game/sizzler-prize-record")
    suspend fun postGameAnswerList(): CommonResponse<MutableList<GameAnswerBean>?>

    //神射手-英雄榜
    @POST("/v1/game/sizzler-hero-list")
    suspend fun postGameHeroList(): CommonResponse<MutableList<GameDatInfoBean>?>

    //神射手-投注记录
    @POST("/v1/game/sizzler-stake-record")
    suspend fun postSizzlerStakeRecord(@Body map: Map<String, String>): CommonResponse<GameSizzlerTzBean?>
    //钻石兑换p币记录
    @GET("/v1/account/zuan2p")
    suspend fun getGamePList(): CommonResponse<GameDhData?>
    //钻石兑换p币
    @POST("/v1/account/zuan2p")
    suspend fun postGameP2(@Body map: Map<String, String>): CommonResponse<GameDhData?>
    //p币兑换到背包
    @POST("/v1/account/p2pack")
    suspend fun postGameGift2(@Body map: Map<String, String>): CommonResponse<GameDhData?>
    //p币兑换到背包记录
    @GET("/v1/account/p2pack")
    suspend fun getGameGiftList(): CommonResponse<GameDhData?>
}
