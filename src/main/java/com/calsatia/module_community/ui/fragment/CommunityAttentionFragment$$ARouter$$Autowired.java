/*
 * When ARouter injects a CommunityAttentionFragment, copies the int argument "typeId" from the
 * fragment's arguments into its typeId field.
 */
package com.calsatia.module_community.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityAttentionFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityAttentionFragment substitute = (CommunityAttentionFragment)target;
    // Bundle.getInt gives 0 for an absent key, so typeId becomes 0 rather than staying null; if no
    // arguments were set, getArguments() returns null and this line throws.
    substitute.typeId = substitute.getArguments().getInt("typeId");
  }
}
