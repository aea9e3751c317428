// Stand-in for RongCloud IMKit 4.x's DefaultExtensionModule (io.rong.imkit), not served by the registry.
// No input bar is drawn here, so it offers no plugins; the project's HpExtensionModule extends it.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
