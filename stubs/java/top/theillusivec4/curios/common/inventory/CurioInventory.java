// Stand-in for Curios' curio inventory of a player: ring, necklace and belt slots. Equipping asks
// CurioEquipEvent first; each slot type may hold a rule for which stacks are valid in it.
package top.theillusivec4.curios.common.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import top.theillusivec4.curios.api.event.CurioEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CurioInventory implements ICuriosItemHandler {
    public static final class Slots implements ICurioStacksHandler, IDynamicStackHandler {
        private final ItemStack[] stacks;
        /**
         * Every stack counts as valid until a test replaces this rule, whereas Curios checks a
         * stack against the slot's tags and validators.
         */
        public Predicate<ItemStack> valid = stack -> true;

        Slots(int size) {
            stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }

    private final Player player;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public CurioInventory(Player player) {
        this.player = player;
        // The slot types and their sizes are fixed here, whereas Curios builds them from the slot
        // types registered for the entity.
        curios.put("ring", new Slots(2));
        curios.put("necklace", new Slots(1));
        curios.put("belt", new Slots(1));
    }

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return curios;
    }

    /** Puts the stack into that slot unless CurioEquipEvent denies it; true when equipped. */
    public boolean equip(String type, int slot, ItemStack stack) {
        CurioEquipEvent event = new CurioEquipEvent(player, stack);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        curios.get(type).getStacks().setStackInSlot(slot, stack);
        return true;
    }

    @Override
    public void handleInvalidStacks() {
        curios.values().forEach(handler -> {
            Slots slots = (Slots) handler;
            for (int i = 0; i < slots.getSlots(); i++) {
                ItemStack stack = slots.getStackInSlot(i);
                if (stack.m_41619_() || slots.valid.test(stack)) continue;
                slots.setStackInSlot(i, ItemStack.f_41583_);
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            }
        });
    }
}
