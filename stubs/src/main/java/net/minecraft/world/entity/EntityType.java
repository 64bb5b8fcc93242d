// Stand-in for Minecraft's EntityType: the registered types with size, max health and English name
// (a few vanilla mobs, a boss, the player, the item entity, and Cobblemon's ball and Pokémon).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> PIG = register("minecraft:pig", Mob::new, 0.9f, 0.9f, 10, "Pig");
    public static final EntityType<Mob> COW = register("minecraft:cow", Mob::new, 0.9f, 1.4f, 10, "Cow");
    public static final EntityType<Mob> CHICKEN = register("minecraft:chicken", Mob::new, 0.4f, 0.7f, 4, "Chicken");
    public static final EntityType<Mob> ZOMBIE = register("minecraft:zombie", Mob::new, 0.6f, 1.95f, 20, "Zombie");
    public static final EntityType<Mob> WITHER = register("minecraft:wither", Mob::new, 0.9f, 3.5f, 300, "Wither");
    public static final EntityType<Entity> PLAYER = register("minecraft:player", null, 0.6f, 1.8f, 20, "Player");
    public static final EntityType<Entity> ITEM = register("minecraft:item", null, 0.25f, 0.25f, 0, "Item");
    public static final EntityType<Entity> POKE_BALL =
            register("cobblemon:empty_pokeball", null, 0.25f, 0.25f, 0, "Poké Ball");
    public static final EntityType<PokemonEntity> POKEMON =
            register("cobblemon:pokemon", PokemonEntity::new, 0.9f, 0.9f, 20, "Pokémon");

    private final BiFunction<EntityType<T>, Level, T> factory;
    public final float width, height, maxHealth;
    private String descriptionId;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height, float maxHealth) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory,
                                                             float width, float height, float maxHealth, String name) {
        EntityType<T> type = BuiltInRegistries.f_256780_.register(id, new EntityType<>(factory, width, height, maxHealth));
        ResourceLocation key = ResourceLocation.parse(id);
        type.descriptionId = "entity." + key.namespace() + "." + key.path();
        Component.LANG.put(type.descriptionId, name);
        return type;
    }

    public String m_20675_() { return descriptionId; }

    public T create(Level level) { return factory.apply(this, level); }

    /**
     * Types registered with a null factory (player, item, ball) give empty here, and create on
     * them throws; in Minecraft an item entity does load from its tag.
     */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(ResourceLocation.parse(tag.m_128461_("id")));
        if (type == null || type.factory == null) return Optional.empty();
        Entity entity = type.create(level);
        entity.load(tag);
        return Optional.of(entity);
    }
}
