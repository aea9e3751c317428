/*
 * Copies the "did" and "uid" string extras from a DynamicDetailsActivity's launching intent into
 * its fields when the router's inject is called on it. Any other target type makes the cast throw
 * ClassCastException.
 */
package com.calsatia.module_community.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DynamicDetailsActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DynamicDetailsActivity
    substitute.did = substitute.intent.getStringExtra("did")
    substitute.uid = substitute.intent.getStringExtra("uid")
      
  }
}
