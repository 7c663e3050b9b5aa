// Stand-in for Minecraft 1.21.1 (client/network/ServerInfo): only what obdeza calls.
package net.minecraft;

public class class_642 {
    public String field_3761; // address
    public class_642(String address) { this.field_3761 = address; }
}
