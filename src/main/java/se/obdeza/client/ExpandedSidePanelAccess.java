/*
 * Declares hooks that refresh the creative rows and give a side slot's x and y for a row index.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ExpandedSidePanelAccess {
    void obdeza$refreshCreativeRows();

    int obdeza$sideSlotX(int row);

    int obdeza$sideSlotY(int row);
}
