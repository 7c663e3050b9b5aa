// Stand-in for Fabric API (transfer): a storage that is its own single view.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.Iterator;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;

public interface SingleSlotStorage<T> extends Storage<T>, StorageView<T> {
	@Override
	default Iterator<StorageView<T>> iterator() { return List.<StorageView<T>>of(this).iterator(); }
}
