// Stand-in for RongCloud IMKit 4.x's extension module interface (io.rong.imkit), not served by the registry.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {

    /** The "+" panel entries of the chat input bar for this kind of conversation. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
