// Stand-in for Mojang's InputConstants: keys by name.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key f_84822_ = new Key("key.keyboard.unknown");

    public record Key(String name) {}

    private InputConstants() {}
}
