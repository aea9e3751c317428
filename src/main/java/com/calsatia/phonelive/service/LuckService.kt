/*
 * Declares the wheel, lucky-box and fragment-exchange endpoints as a Retrofit interface. Every
 * method is a POST under /v1, parameters travel only as a string map in the body, and the data in
 * every reply is nullable.
 */
package com.calsatia.phonelive.service

import com.calsatia.GuessAnsBean
import com.calsatia.GuessBean
import com.calsatia.LuckDhBean
import com.calsatia.LuckDiamondsBean
import com.calsatia.LuckMBean
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.model.ComBean

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Methods without a map, such as entering the wheel game or refreshing the box, still use POST, so
 * Retrofit sends them with an empty body. Calls that take a map need the keys the server defines,
 * with every value already converted to a string.
 */
interface LuckService {

    //转盘-开始游戏
    @POST("/v1/game/guess-enter-game")
    suspend fun postGuessEnterGame(): CommonResponse<GuessBean?>

    //转盘-抽奖
    @POST("/v1/game/guess-get-award")
    suspend fun postGuessAns(@Body map: Map<String, String>): CommonResponse<GuessAnsBean?>


    //幸运宝箱-开始游戏
    @POST("/v1/game/lottery-box")
    suspend fun postLotteryBox(): CommonResponse<LuckMBean?>

    //幸运宝箱-抽取
    @POST("/v1/game/lottery-do-box")
    suspend fun postLotteryDoBox(@Body map: Map<String, String>): CommonResponse<LuckMBean?>

    //幸运宝箱-更新盒子
    @POST("/v1/game/lottery-refresh-box")
    suspend fun postLotteryBoxRef(): CommonResponse<ComBean?>

    //幸运宝箱-兑换记录
    @POST("/v1/game/lottery-award-list")
    suspend fun postLotteryList(): CommonResponse<LuckDiamondsBean?>
    //幸运宝箱-兑换
    @POST("/v1/game/lottery-do-award")
    suspend fun postLotteryDo(@Body map: Map<String, String>): CommonResponse<LuckDiamondsBean?>

    //碎片兑换到背包
    @POST("/v1/account/debris2pack")
    suspend fun postDebrisPack(@Body map: Map<String, String>): CommonResponse<LuckDhBean?>

    //碎片兑换记录
    @POST("/v1/account/exchange-list")
    suspend fun postExchangeList(): CommonResponse<LuckDhBean?>
}
