// Stand-in for Minecraft's FriendlyByteBuf: a packet's bytes, written then read in order.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int reader;

    public FriendlyByteBuf writeInt(int v) {
        bytes.putInt(v);
        return this;
    }

    public int readInt() {
        int v = bytes.getInt(reader);
        reader += 4;
        return v;
    }
}
