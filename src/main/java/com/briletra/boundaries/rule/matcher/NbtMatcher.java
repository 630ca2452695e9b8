package com.briletra.boundaries.rule.matcher;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public final class NbtMatcher {
    public enum Mode {
        EXACT,
        CONTAINS,
        EXISTS,
        NOT_EXISTS
    }

    private NbtMatcher() {
    }

    /**
     * EXACT needs equal tags; CONTAINS allows extra keys and list entries; EXISTS and NOT_EXISTS
     * look only at key names. A null mode throws.
     */
    public static boolean matches(CompoundTag actual, CompoundTag expected, Mode mode) {
        return switch (mode) {
            case EXACT -> actual.equals(expected);
            case CONTAINS -> contains(actual, expected);
            case EXISTS -> containsKeys(actual, expected, true);
            case NOT_EXISTS -> containsKeys(actual, expected, false);
        };
    }

    /**
     * Compounds match as a recursive key subset, lists as a subset with each expected entry
     * needing its own actual entry, and any other tag by equality.
     */
    private static boolean contains(Tag actual, Tag expected) {
        if (expected instanceof CompoundTag expectedCompound) {
            if (!(actual instanceof CompoundTag actualCompound)) {
                return false;
            }
            for (String key : expectedCompound.m_128431_()) {
                if (!actualCompound.m_128441_(key) || !contains(actualCompound.m_128423_(key), expectedCompound.m_128423_(key))) {
                    return false;
                }
            }
            return true;
        }
        if (expected instanceof ListTag expectedList) {
            // Fewer actual entries than expected entries can never give each expected entry a
            // distinct match.
            if (!(actual instanceof ListTag actualList) || actualList.size() < expectedList.size()) {
                return false;
            }
            // Each expected entry must match a distinct entry of the actual list
            boolean[] used = new boolean[actualList.size()];
            for (int i = 0; i < expectedList.size(); i++) {
                Tag expectedEntry = expectedList.get(i);
                boolean matched = false;
                // Each expected entry claims the first unused actual entry that contains it, and a
                // claim is never revisited. Example: expected [1] against actual [2, 1] claims
                // index 1.
                for (int j = 0; j < actualList.size(); j++) {
                    if (!used[j] && contains(actualList.get(j), expectedEntry)) {
                        used[j] = true;
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    return false;
                }
            }
            return true;
        }
        return actual != null && actual.equals(expected);
    }

    /**
     * EXISTS descends into nested compounds and requires their keys too; NOT_EXISTS checks
     * top-level keys only. Values are never compared, and an empty expected compound passes in
     * both modes.
     */
    private static boolean containsKeys(CompoundTag actual, CompoundTag expected, boolean shouldExist) {
        for (String key : expected.m_128431_()) {
            boolean exists = actual.m_128441_(key);
            if (exists != shouldExist) {
                return false;
            }
            if (shouldExist && expected.m_128423_(key) instanceof CompoundTag childExpected) {
                Tag childActual = actual.m_128423_(key);
                if (!(childActual instanceof CompoundTag actualCompound) || !containsKeys(actualCompound, childExpected, true)) {
                    return false;
                }
            }
        }
        return true;
    }
}
