/*
 * Immutable record with an Int type, own_id and uid, a nickname and a VipInteractBean.
 */
package com.calsatia.module_community.model

data class InteractBean(
    val type: Int,
    val own_id: Int,
    val uid: Int,
    val nickname: String,
    val vip: VipInteractBean
)
