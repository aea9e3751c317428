/*
 * Wraps one page of community entries: the page number and its CommunityBeanList items.
 */
package com.calsatia.module_community.model

data class CommunityBeanData(val page: Int, val list: List<CommunityBeanList>)
