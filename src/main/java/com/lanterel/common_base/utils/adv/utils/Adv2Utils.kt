/*
 * Holds an Android Context in a class that declares no members or behavior.
 */
package com.lanterel.common_base.utils.adv.utils

import android.content.Context

class Adv2Utils(private val mContext: Context)
