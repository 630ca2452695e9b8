// Stand-in for Mojang's Brigadier: a message text, as carried by command exceptions.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
