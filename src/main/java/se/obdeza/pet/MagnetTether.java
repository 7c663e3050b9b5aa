package se.obdeza.pet;

import java.util.UUID;

/**
 * Implementations must provide these exact obdeza$-prefixed names.
 */
public interface MagnetTether { UUID obdeza$magnetOwner(); UUID obdeza$pickupTarget(); boolean obdeza$anchored(); void obdeza$anchor(); void obdeza$bind(UUID owner); void obdeza$release(); }
