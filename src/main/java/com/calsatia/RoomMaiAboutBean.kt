/*
 * Pairs a non-null list of CpBean entries with one non-null UserBean.
 */
package com.calsatia

data class RoomMaiAboutBean(
        val cp: List<CpBean>,
        val user: UserBean
)
