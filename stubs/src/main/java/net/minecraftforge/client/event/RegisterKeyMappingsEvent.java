// Stand-in for Forge's RegisterKeyMappingsEvent: adds key mappings to the game's controls.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> controls;

    public RegisterKeyMappingsEvent(List<KeyMapping> controls) { this.controls = controls; }

    public void register(KeyMapping mapping) { controls.add(mapping); }
}
