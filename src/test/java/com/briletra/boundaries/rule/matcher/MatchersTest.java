/*
 * Tests the matchers that decide whether an item stack, an NBT compound, a spell, or a Palladium
 * power or ability fits a rule's filters. Each matcher takes null for a filter it should not
 * apply. An ItemStackMatcher or SpellMatcher with all filters null accepts any target of its kind,
 * except an empty item stack. Item stacks get a Damage tag so damage bounds can be checked, and
 * NBT cases parse SNBT text into compounds and compare them under each NbtMatcher mode.
 */
package com.briletra.boundaries.rule.matcher;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.boundaries.rule.matcher.NbtMatcher.Mode;
import com.briletra.boundaries.target.item.ItemTarget;
import com.briletra.boundaries.target.palladium.PalladiumAbilityTarget;
import com.briletra.boundaries.target.palladium.PalladiumPowerTarget;
import com.briletra.boundaries.target.spell.SpellTarget;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MatchersTest {
    @BeforeAll
    static void items() {
        // Called once for the class, before any test builds an ItemStack from Items constants.
        Items.bootstrap();
    }

    private static ResourceLocation id(String text) {
        return ResourceLocation.m_135820_(text);
    }

    private static CompoundTag nbt(String snbt) throws CommandSyntaxException {
        // Test shorthand turning SNBT text such as {a:1} into a compound.
        return TagParser.m_129359_(snbt);
    }

    private static ItemTarget stack(Item item, int damage) throws CommandSyntaxException {
        // Builds a stack of count 1 whose Damage tag carries the given value, so damage filters
        // see it.
        return new ItemTarget(new ItemStack(item, 1, nbt("{Damage:" + damage + "}")));
    }

    @Test
    void itemStackMatcherChecksItemTagAndInclusiveDamage() throws CommandSyntaxException {
        ItemStackMatcher byItem = new ItemStackMatcher(id("minecraft:diamond_sword"), null, null, null, null, null);
        // A tag filter matches any item in the tag: the iron sword is in minecraft:swords, the
        // stick is not.
        ItemStackMatcher byTag = new ItemStackMatcher(null, id("minecraft:swords"), null, null, null, null);
        // The last two arguments are inclusive damage bounds: 2 and 5 match, while 1 and 6 do not.
        ItemStackMatcher byDamage = new ItemStackMatcher(null, null, null, null, 2, 5);

        assertTrue(byItem.matches(stack(Items.DIAMOND_SWORD, 0)));
        assertFalse(byItem.matches(stack(Items.IRON_SWORD, 0)));
        assertTrue(byTag.matches(stack(Items.IRON_SWORD, 0)));
        assertFalse(byTag.matches(stack(Items.STICK, 0)));
        assertTrue(byDamage.matches(stack(Items.STICK, 2)));
        assertTrue(byDamage.matches(stack(Items.STICK, 5)));
        assertFalse(byDamage.matches(stack(Items.STICK, 1)));
        assertFalse(byDamage.matches(stack(Items.STICK, 6)));
    }

    @Test
    void itemStackMatcherRejectsUnresolvedIdAndEmptyStack() throws CommandSyntaxException {
        ItemStackMatcher any = new ItemStackMatcher(null, null, null, null, null, null);

        // An item id that resolves to no item never matches; it is not treated as an absent
        // filter.
        assertFalse(new ItemStackMatcher(id("minecraft:missing"), null, null, null, null, null).matches(stack(Items.STICK, 0)));
        assertTrue(any.matches(stack(Items.STICK, 0)));
        // Even with no filters, this target and a zero-count stick stack are rejected.
        assertFalse(any.matches(new ItemTarget(ItemStack.f_41583_)));
        assertFalse(any.matches(new ItemTarget(new ItemStack(Items.STICK, 0))));
    }

    @Test
    void nbtMatcherModes() throws CommandSyntaxException {
        CompoundTag actual = nbt("{a:1,b:{c:2,d:3},l:[1,2,3],lc:[{x:1,y:2},{x:3}]}");

        // EXACT needs the whole compound to agree. The m_6426_ value of actual matches, but {a:1},
        // which leaves out keys, does not.
        assertTrue(NbtMatcher.matches(actual, actual.m_6426_(), Mode.EXACT));
        assertFalse(NbtMatcher.matches(actual, nbt("{a:1}"), Mode.EXACT));
        // CONTAINS checks only the listed keys and recurses into compounds. An expected list
        // matches if each of its elements is found in the actual list, in any order. Compound
        // elements may be partial, so {x:3} and {y:2} each fit an element of lc.
        assertTrue(NbtMatcher.matches(actual, nbt("{b:{c:2},l:[3,1],lc:[{x:3},{y:2}]}"), Mode.CONTAINS));
        assertFalse(NbtMatcher.matches(actual, nbt("{b:{c:9}}"), Mode.CONTAINS));
        // [1,1] fails although 1 is in l, because l holds only one 1: each expected element needs
        // its own actual element.
        assertFalse(NbtMatcher.matches(actual, nbt("{l:[1,1]}"), Mode.CONTAINS));
        assertFalse(NbtMatcher.matches(actual, nbt("{z:1}"), Mode.CONTAINS));
        // EXISTS looks at keys, not values: a:0 and b:{d:0} pass though actual holds 1 and 3,
        // while the missing b.z fails.
        assertTrue(NbtMatcher.matches(actual, nbt("{a:0,b:{d:0}}"), Mode.EXISTS));
        assertFalse(NbtMatcher.matches(actual, nbt("{b:{z:0}}"), Mode.EXISTS));
        // NOT_EXISTS needs every listed key absent: z and w are both missing, but a is present, so
        // {z:0,a:0} fails.
        assertTrue(NbtMatcher.matches(actual, nbt("{z:0,w:0}"), Mode.NOT_EXISTS));
        assertFalse(NbtMatcher.matches(actual, nbt("{z:0,a:0}"), Mode.NOT_EXISTS));
    }

    @Test
    void spellMatcherFilters() {
        SpellTarget fireball = new SpellTarget("irons_spellbooks", id("irons_spellbooks:fireball"), id("irons_spellbooks:fire"));

        // The second argument is compared with the target's spell id, the third with its first
        // string and the fourth with its last id; the first stays null throughout.
        assertTrue(new SpellMatcher(null, null, null, null).matches(fireball));
        assertTrue(new SpellMatcher(null, id("irons_spellbooks:fireball"), null, null).matches(fireball));
        assertFalse(new SpellMatcher(null, id("irons_spellbooks:ice_spike"), null, null).matches(fireball));
        assertTrue(new SpellMatcher(null, null, "irons_spellbooks", null).matches(fireball));
        assertFalse(new SpellMatcher(null, null, "other", null).matches(fireball));
        assertTrue(new SpellMatcher(null, null, null, id("irons_spellbooks:fire")).matches(fireball));
        assertFalse(new SpellMatcher(null, null, null, id("irons_spellbooks:ice")).matches(fireball));
    }

    @Test
    void palladiumMatcherFilters() {
        PalladiumPowerTarget power = new PalladiumPowerTarget(id("palladium:flight"));
        PalladiumAbilityTarget ability = new PalladiumAbilityTarget(id("palladium:flight"), "boost");

        // The first argument is a power id, and an ability of that power matches it too.
        assertTrue(new PalladiumMatcher(id("palladium:flight"), null, null).matches(power));
        assertTrue(new PalladiumMatcher(id("palladium:flight"), null, null).matches(ability));
        assertFalse(new PalladiumMatcher(id("palladium:other"), null, null).matches(power));
        // The second argument, palladium here, fits both targets, whose power id is
        // palladium:flight; other does not.
        assertTrue(new PalladiumMatcher(null, "palladium", null).matches(ability));
        assertFalse(new PalladiumMatcher(null, "other", null).matches(power));
        // The third argument filters by ability name, so a power target, which has no ability,
        // fails it.
        assertTrue(new PalladiumMatcher(null, null, "boost").matches(ability));
        assertFalse(new PalladiumMatcher(null, null, "boost").matches(power));
        assertFalse(new PalladiumMatcher(null, null, "dash").matches(ability));
    }
}
