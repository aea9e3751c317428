package com.calsatia.module_mine.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the route arguments into InformationFragment; ARouter finds this class by its name. */
class `InformationFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  /**
   * Runs when lazyLoad calls ARouter.inject. It throws if the fragment has no arguments, and mUid
   * stays null if the "mUid" key is absent.
   */
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as InformationFragment
    substitute.mUid = substitute.arguments!!.getString("mUid")
  }
}
