/*
 * Wraps a list of SearchUser results; equality compares the list contents.
 */
package com.calsatia.module_home.model

data class SearchBean(val user:List<SearchUser>)
