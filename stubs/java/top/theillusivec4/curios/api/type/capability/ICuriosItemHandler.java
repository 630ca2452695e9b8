// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    /** Gives back to the entity the stacks that are no longer valid in their slots. */
    void handleInvalidStacks();
}
