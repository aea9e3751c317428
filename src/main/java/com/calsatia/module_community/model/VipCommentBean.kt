/*
 * Same two-string shape as the other Vip beans, but a separate type.
 */
package com.calsatia.module_community.model

data class VipCommentBean(
    val vip_bs: String,
    val vip_head: String
)
