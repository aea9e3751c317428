/*
 * Fills WalletBlackDiamondsFragment's routing argument: inject looks up a SerializationService
 * through ARouter, casts the target, and copies the "typehz" argument string into its typehz
 * field.
 */
package com.calsatia.module_mine.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WalletBlackDiamondsFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as WalletBlackDiamondsFragment
    // The fragment must have been given arguments, since the !! throws a NullPointerException
    // otherwise.
    target.typehz = target.arguments!!.getString("typehz")
  }
}
