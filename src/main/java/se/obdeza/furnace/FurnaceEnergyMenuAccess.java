/*
 * Contract with one method that turns a raw int into the energy value to report.
 */
package se.obdeza.furnace;

public interface FurnaceEnergyMenuAccess {
    int obdeza$energyValue(int raw);
}
