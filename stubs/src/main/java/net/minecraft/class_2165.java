// Stand-in for Minecraft 1.21.1 (server/command/CommandOutput): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_2165 {
    void method_43496(class_2561 message); // sendMessage
}
