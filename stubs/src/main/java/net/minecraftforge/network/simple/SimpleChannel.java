// Stand-in for Forge's SimpleChannel: messages registered with encoder, decoder and handler; a
// message sent to the server is encoded, decoded and handled for the connected player.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    /** The player whose client is connected to the server; set by the host when the player joins. */
    public static ServerPlayer connected;

    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder().accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(connected);
        m.handler().accept(m.decoder().apply(buf), () -> context);
        if (!context.getPacketHandled()) connected.m_9236_().log("packet " + m.id() + " on " + name + " was not handled");
    }
}
