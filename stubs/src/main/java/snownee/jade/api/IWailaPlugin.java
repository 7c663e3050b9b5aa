// Stand-in for Jade API: a mod's Jade plugin; the stand-in host is snownee.jade.impl.JadeHost.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {}
    default void registerClient(IWailaClientRegistration registration) {}
}
