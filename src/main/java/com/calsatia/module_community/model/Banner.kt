/*
 * Holds the image string for a single banner.
 */
package com.calsatia.module_community.model

data class Banner(val img: String)
