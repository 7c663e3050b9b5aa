// Stand-in for Fabric API (transfer): an immutable resource kind (item or fluid with components).
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface TransferVariant<O> {
	boolean isBlank();

	O getObject();
}
