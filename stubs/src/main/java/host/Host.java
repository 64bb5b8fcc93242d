// Stand-in host part: what Forge and the game do to the mod. It finds the @Mod class on the classpath
// entry that holds META-INF/mods.toml, constructs it, registers the @Mod.EventBusSubscriber classes on
// their buses, posts the registry, key-mapping and creative-tab events, loads the mod's en_us names,
// and runs a small world (a stone floor and one player) with the game loop and the player's actions.
package host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class Host {
    /** The floor is stone at this height, so mobs stand at FLOOR + 1. */
    public static final int FLOOR = 63;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.level;
    public final ServerPlayer player = new ServerPlayer(level);
    /** The game's controls, as RegisterKeyMappingsEvent filled them. */
    public final List<KeyMapping> controls = new ArrayList<>();
    /** Each creative tab's items, as BuildCreativeModeTabContentsEvent filled them. */
    public final Map<ResourceKey, List<ItemLike>> tabs = new LinkedHashMap<>();

    private Host() {}

    /** Starts the game in the given game directory: loads the mod, then builds the world and joins the player. */
    public static Host start(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext();
        Host host = new Host();
        host.loadMod(FMLJavaModLoadingContext.get().getModEventBus());
        for (int x = -32; x <= 32; x++) {
            for (int z = -32; z <= 32; z++) host.level.setBlock(new BlockPos(x, FLOOR, z), Block.STONE);
        }
        host.player.m_6034_(0.5, FLOOR + 1, 0.5);
        host.server.m_6846_().m_11314_().add(host.player);
        host.level.m_7967_(host.player);
        SimpleChannel.connected = host.player;
        return host;
    }

    private void loadMod(IEventBus modBus) throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/mods.toml");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        String modClass = null;
        List<String> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Set<String> annotations = annotationsOf(file);
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                if (annotations.contains(Type.getDescriptor(Mod.class))) modClass = name;
                if (annotations.contains(Type.getDescriptor(Mod.EventBusSubscriber.class))) subscribers.add(name);
            }
        }
        Class<?> mod = Class.forName(modClass);
        mod.getConstructor().newInstance();
        for (String name : subscribers) {
            Class<?> subscriber = Class.forName(name);
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            EventBus target = (EventBus) (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS);
            for (Method m : subscriber.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) {
                    target.addListener(m.getParameterTypes()[0], event -> invoke(m, event));
                }
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent(controls));
        for (ResourceKey tab : CreativeModeTabs.TABS) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            tabs.put(tab, event.entries);
        }
        String lang = "assets/" + mod.getAnnotation(Mod.class).value() + "/lang/en_us.json";
        try (Reader r = new InputStreamReader(ClassLoader.getSystemResourceAsStream(lang), StandardCharsets.UTF_8)) {
            Map<?, ?> names = new Gson().fromJson(r, Map.class);
            names.forEach((k, v) -> Component.LANG.put((String) k, (String) v));
        }
    }

    private static Set<String> annotationsOf(Path classFile) throws IOException {
        Set<String> found = new HashSet<>();
        new ClassReader(Files.readAllBytes(classFile)).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                found.add(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found;
    }

    private static void invoke(Method listener, Object event) {
        try {
            listener.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs game ticks: the server's, then the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Turns the player to look at a point. */
    public void lookAt(double x, double y, double z) {
        Vec3 eye = player.m_146892_();
        double dx = x - eye.f_82479_, dy = y - eye.f_82480_, dz = z - eye.f_82481_;
        player.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    /** The player throws a Cobblemon ball of the given id at the middle of an entity. */
    public EmptyPokeBallEntity throwBall(String ballId, Entity at) {
        lookAt(at.m_20185_(), at.m_20186_() + at.m_20206_() / 2, at.m_20189_());
        EmptyPokeBallEntity ball = new EmptyPokeBallEntity(new PokeBall(ResourceLocation.parse(ballId)), level, player);
        Vec3 eye = player.m_146892_();
        ball.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        ball.m_20256_(player.m_20154_().m_82490_(1.5));
        level.m_7967_(ball);
        return ball;
    }

    /** The player right-clicks with the item in its main hand, which does nothing while the item cools down. */
    public InteractionResult use() {
        Item item = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
        if (item == null || player.m_36335_().isOnCooldown(item)) return InteractionResult.PASS;
        return item.m_7203_(level, player, InteractionHand.MAIN_HAND).result();
    }

    /** The player right-clicks a block: Forge's event first, then, unless it was cancelled, the block itself. */
    public InteractionResult useOn(BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return level.m_8055_(pos).m_60734_().use(level, pos);
    }

    /** The player presses a key; each control bound to it counts the press. */
    public void press(String key) {
        for (KeyMapping control : controls) control.click(new InputConstants.Key(key));
    }

    /** Adds a new entity of the type to the level, standing at the position. */
    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }
}
