/*
 * Collects counts, warnings and errors from one reload through the mutable Builder, then freezes
 * them into a report whose lists are copies that cannot be modified. GroupRuleLoader uses the
 * error list to decide whether to apply rules, and summary() for a one-line log entry.
 */
package com.briletra.boundaries.reload;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Immutable report of a reload run: counts, warnings and errors. */
public final class ReloadDiagnostics {
    /**
     * All counts are zero and both lists are empty. It serves as the report before the first
     * reload has run.
     */
    public static final ReloadDiagnostics EMPTY = new Builder().build();

    private final int groups, rules, items, spells, palladium;
    private final List<String> warnings;
    private final List<ReloadDiagnostic> errors;

    private ReloadDiagnostics(Builder builder) {
        this.groups = builder.groups;
        this.rules = builder.rules;
        this.items = builder.items;
        this.spells = builder.spells;
        this.palladium = builder.palladium;
        // Copying detaches the report from its builder, so later builder calls do not change a
        // report that was already built.
        this.warnings = List.copyOf(builder.warnings);
        this.errors = List.copyOf(builder.errors);
    }

    public int groups() { return groups; }
    public int rules() { return rules; }
    public int items() { return items; }
    public int spells() { return spells; }
    public int palladium() { return palladium; }
    public List<String> warnings() { return warnings; }
    public List<ReloadDiagnostic> errors() { return errors; }
    public String summary() {
        return "groups=" + groups + ", rules=" + rules + ", items=" + items + ", spells=" + spells
                + ", palladium=" + palladium + ", warnings=" + warnings.size() + ", errors=" + errors.size();
    }

    public static final class Builder {
        private int groups, rules, items, spells, palladium;
        private final List<String> warnings = new ArrayList<>();
        private final List<ReloadDiagnostic> errors = new ArrayList<>();
        /**
         * The id is ignored and only the count moves, so passing the same id twice counts two
         * groups.
         */
        public Builder group(ResourceLocation id) { groups++; return this; }
        /**
         * Counts add up across calls, so groups with 3 and 2 items give items=5.
         */
        public Builder content(int itemCount, int spellCount, int palladiumCount) {
            items += itemCount; spells += spellCount; palladium += palladiumCount; return this;
        }
        /**
         * Counts compiled rules only, so a failed group adds nothing here while its entries are
         * still counted by content.
         */
        public Builder rules(int count) { rules += count; return this; }
        public Builder warning(String message) { warnings.add(message); return this; }
        public Builder error(ResourceLocation group, Path source, String path, String reason, String suggestion) {
            errors.add(new ReloadDiagnostic(group, source, path, reason, suggestion)); return this;
        }
        public ReloadDiagnostics build() { return new ReloadDiagnostics(this); }
    }
}
