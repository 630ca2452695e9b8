/*
 * Immutable outcome of one rule check: a three-way decision plus an optional rule id and message.
 * The three factories leave ruleId and message null, so a result carrying either has to come from
 * the canonical constructor.
 */
package com.briletra.boundaries.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record AccessResult(Decision decision, ResourceLocation ruleId, Component message) {
    /**
     * PASS means no rule decided. In the enforcement handlers only DENY cancels anything; ALLOW
     * and PASS both let the action go ahead.
     */
    public enum Decision {
        PASS,
        ALLOW,
        DENY
    }

    public static AccessResult pass() {
        return new AccessResult(Decision.PASS, null, null);
    }

    public static AccessResult allow() {
        return new AccessResult(Decision.ALLOW, null, null);
    }

    public static AccessResult deny() {
        return new AccessResult(Decision.DENY, null, null);
    }

    public boolean denied() {
        return decision == Decision.DENY;
    }

    public boolean allowed() {
        return decision == Decision.ALLOW;
    }

    public boolean passed() {
        return decision == Decision.PASS;
    }
}
