// Stand-in for Jade API: per-plugin options.
package snownee.jade.api.config;

public interface IPluginConfig {}
