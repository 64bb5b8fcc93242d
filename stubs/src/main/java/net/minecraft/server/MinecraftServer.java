// Stand-in for Minecraft's MinecraftServer: its players and the game loop's server tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * tickServer ticks only its one level, between Forge's START and END server tick events.
 */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    public final ServerLevel level = new ServerLevel(this, 20);

    public PlayerList m_6846_() { return playerList; }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
