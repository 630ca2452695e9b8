/*
 * Compares an actual compound against an expected one under one of four modes: EXACT is plain
 * equality, CONTAINS checks recursively that expected is a subset of actual, and EXISTS and
 * NOT_EXISTS test only which keys are present.
 */
package com.briletra.boundaries.rule.matcher;

import java.util.Arrays;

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

    public static boolean matches(CompoundTag actual, CompoundTag expected, Mode mode) {
        // A null mode throws here, which is why item matching passes CONTAINS when none is set.
        return switch (mode) {
            case EXACT -> actual.equals(expected);
            case CONTAINS -> contains(actual, expected);
            case EXISTS -> containsKeys(actual, expected, true);
            case NOT_EXISTS -> containsKeys(actual, expected, false);
        };
    }

    private static boolean contains(Tag actual, Tag expected) {
        // Every expected key must exist in actual with a value that contains the expected one;
        // extra keys in actual are ignored.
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
            // List order is ignored and actual may hold extra entries, but never fewer than
            // expected.
            if (!(actual instanceof ListTag actualList) || actualList.size() < expectedList.size()) {
                return false;
            }
            // Each expected entry must match a distinct entry of the actual list. owner[j] is the
            // expected entry that holds actual entry j, or -1.
            int[] owner = new int[actualList.size()];
            Arrays.fill(owner, -1);
            for (int i = 0; i < expectedList.size(); i++) {
                // A fresh visited array lets each claim reconsider every actual entry; if one
                // claim fails, no one-to-one assignment exists.
                if (!claim(actualList, expectedList, i, owner, new boolean[actualList.size()])) {
                    return false;
                }
            }
            return true;
        }
        // Other tags fall back to equality; a null actual never matches.
        return actual != null && actual.equals(expected);
    }

    /**
     * Expected entry i claims an actual entry that contains it, moving an earlier claim to another
     * entry where needed. Example: expected [{a:1}, {a:1,b:2}] against actual [{a:1,b:2}, {a:1}]
     * moves the first claim to index 1.
     */
    private static boolean claim(ListTag actual, ListTag expected, int i, int[] owner, boolean[] visited) {
        for (int j = 0; j < actual.size(); j++) {
            if (!visited[j] && contains(actual.get(j), expected.get(i))) {
                visited[j] = true;
                // Takes a free entry, or rehomes that entry's owner elsewhere first.
                if (owner[j] < 0 || claim(actual, expected, owner[j], owner, visited)) {
                    owner[j] = i;
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsKeys(CompoundTag actual, CompoundTag expected, boolean shouldExist) {
        for (String key : expected.m_128431_()) {
            boolean exists = actual.m_128441_(key);
            // EXISTS needs each expected key present, NOT_EXISTS each absent; leaf values are not
            // compared.
            if (exists != shouldExist) {
                return false;
            }
            // Only under EXISTS do nested compounds recurse: expected {a:{b:0}} fails against
            // actual {a:1}.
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
