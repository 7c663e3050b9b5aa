package se.obdeza.gameplay;

/**
 * The obdeza$ prefix keeps these names apart from members of implementing classes.
 */
public interface OrbStack {
    int obdeza$count();
    int obdeza$age();
}
