package com.renterix.network;

import com.renterix.capture.PartyManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: the party hotkey for slot index 0..5 was pressed. */
public class SelectSlotPacket {

    private final int slot;

    public SelectSlotPacket(int slot) {
        this.slot = slot;
    }

    public SelectSlotPacket(FriendlyByteBuf buf) {
        this.slot = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.slot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The party is changed on the server thread, for the player who pressed the key.
        ctx.get().enqueueWork(() -> PartyManager.selectSlot(ctx.get().getSender(), this.slot));
        ctx.get().setPacketHandled(true);
    }
}
