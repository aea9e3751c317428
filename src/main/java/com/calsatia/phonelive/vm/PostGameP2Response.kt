package com.calsatia.phonelive.vm

internal class PostGameP2Response (
    private val model: GameViewModel,
    private val body: Map<String, Any>
) {
    /**
     * Has no dispatcher switch of its own; PostGameP2Launch runs it on IO.
     */
    suspend operator fun invoke() = model.repository.postGameP2(body)
}
