// Stand-in for Palladium: the packet a client sends when an ability key is pressed or released.
package net.threetag.palladium.network;

import net.threetag.palladium.power.ability.AbilityInstance;
import net.threetag.palladium.power.ability.AbilityReference;
import net.threetag.palladiumcore.network.MessageContext;

public class AbilityKeyPressedMessage {
    private final AbilityReference reference;
    private final boolean pressed;

    public AbilityKeyPressedMessage(AbilityReference reference, boolean pressed) {
        this.reference = reference;
        this.pressed = pressed;
    }

    /** Enables the sender's ability on a press and disables it on a release, if it has it unlocked. */
    public void handle(MessageContext context) {
        AbilityInstance entry = this.reference.getEntry(context.getPlayer());
        if (entry != null && entry.isUnlocked()) {
            entry.setEnabled(this.pressed);
        }
    }
}
