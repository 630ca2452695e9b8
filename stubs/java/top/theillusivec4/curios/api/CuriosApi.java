// Stand-in for Curios' CuriosApi: each player's curio inventory.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.inventory.CurioInventory;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    /** Players have curio slots; other entities have none. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player player)) return LazyOptional.empty();
        ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(entity, ignored -> new CurioInventory(player));
        return LazyOptional.of(() -> inventory);
    }
}
