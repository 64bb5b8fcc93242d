// Stand-in host part: the example. It starts the game with the mod in the working directory, makes a
// small world (a floor, the player, a few mobs, a healing machine) and plays one capture, one release
// and one recall, printing the chat messages, particles and sounds as they happen.
package host;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;

public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        Host host = Host.start(Path.of(""));
        ServerLevel level = host.level;
        ServerPlayer player = host.player;
        int y = Host.FLOOR + 1;
        level.setBlock(new BlockPos(3, y, 0), Block.HEALING_MACHINE);
        for (int x = -3; x <= 3; x++) {
            for (int h = 0; h < 3; h++) level.setBlock(new BlockPos(x, y + h, -6), Block.STONE);
        }
        Mob pig = host.spawn(EntityType.PIG, 0.5, y, 5.5);
        host.spawn(EntityType.COW, -4.5, y, 4.5);
        host.spawn(EntityType.CHICKEN, 5.5, y, 3.5);

        System.out.println("> The player throws a master ball at the pig");
        host.throwBall("cobblemon:master_ball", pig);
        host.tick(100);

        System.out.println("> The player walks to the ball on the ground and picks it up");
        ItemEntity drop = level.m_6443_(ItemEntity.class, pig.m_20191_().m_82400_(2.0), e -> true).get(0);
        player.m_6034_(drop.m_20185_(), y, drop.m_20189_());
        host.tick(1);

        System.out.println("> Back in front of the wall, the player releases it");
        player.m_6034_(0.5, y, 0.5);
        host.lookAt(0.5, y + 1, -6);
        host.use();
        host.tick(20);

        System.out.println("> The player recalls it");
        host.use();
    }
}
