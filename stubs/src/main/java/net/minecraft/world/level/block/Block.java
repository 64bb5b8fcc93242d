// Stand-in for Minecraft's Block, with the blocks the game needs here: air, stone and Cobblemon's
// healing machine (its own healing of Pokémon is not rebuilt: using it is only logged).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final Block AIR = BuiltInRegistries.f_256975_.register("minecraft:air", new Block(false));
    public static final Block STONE = BuiltInRegistries.f_256975_.register("minecraft:stone", new Block(true));
    public static final Block HEALING_MACHINE =
            BuiltInRegistries.f_256975_.register("cobblemon:healing_machine", new Block(true));

    public final boolean solid;
    private final BlockState state = new BlockState(this);

    public Block(boolean solid) { this.solid = solid; }

    public BlockState defaultBlockState() { return state; }

    /** The block's own right-click interaction. */
    public InteractionResult use(Level level, BlockPos pos) {
        level.log("use " + BuiltInRegistries.f_256975_.m_7981_(this) + " at " + pos);
        return InteractionResult.PASS;
    }
}
