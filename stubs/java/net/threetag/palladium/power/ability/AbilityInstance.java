// Stand-in for Palladium: one ability of one entity, unlocked or not, enabled while its key is pressed.
package net.threetag.palladium.power.ability;

public class AbilityInstance {
    private boolean unlocked = true;
    private boolean enabled;

    public boolean isUnlocked() {
        return this.unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
