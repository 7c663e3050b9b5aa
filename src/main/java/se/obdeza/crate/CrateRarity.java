package se.obdeza.crate;

/**
 * Declaration order matters: CrateItem derives roll counts and the lower tier from the ordinal.
 */
public enum CrateRarity {
    COMMON, RARE, EPIC, LEGENDARY;

    /**
     * LEGENDARY becomes "Legendary".
     */
    public String displayName() {
        String n = name().toLowerCase();
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }
}
