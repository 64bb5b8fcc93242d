/*
 * Creates the renterix:main network channel and registers its one message type, SelectSlotPacket,
 * with its encoder, decoding constructor and handler.
 */
package com.renterix.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both side checks accept only the exact version string "1", so a peer reporting any other
     * version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("renterix", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private NetworkHandler() {}

    public static void register() {
        // Ids follow registration order, so both sides must register the same packets in the same
        // order.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                SelectSlotPacket.class,
                SelectSlotPacket::encode,
                SelectSlotPacket::new,
                SelectSlotPacket::handle
        );
    }
}
