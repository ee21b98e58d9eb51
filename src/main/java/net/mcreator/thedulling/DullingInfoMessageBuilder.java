/*
 * Builds the chat lines for a server-wide status report on the Dulling spread and returns them as
 * a list for the caller to send. A single DullingWorldData taken from the overworld supplies chunk
 * counts, tiers and tier caps for every listed dimension. Points come from each level's own
 * DullingPointsData, and infection flags come from InfectionStateData. Dimensions appear in server
 * iteration order, each with a stats line and a threshold line, followed by the unlock state of
 * each evolution in DullingEvolutionManager.ALL_EVOLUTIONS and a closing line of global flags.
 * Colors and display names come from fixed id tables, with fallbacks derived from the id.
 */
package net.mcreator.thedulling;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.world.DullingEvolutionManager;
import net.mcreator.thedulling.world.DullingPointsData;
import net.mcreator.thedulling.world.DullingWorldData;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class DullingInfoMessageBuilder {
    private static final int COLOR_HEADER = 0xAA77FF;
    private static final int COLOR_TEXT = 0xD8D8D8;
    private static final int COLOR_MUTED = 0x8A8A8A;
    private static final int COLOR_CHUNKS = 0x74C0FC;
    private static final int COLOR_POINTS = 0xFFD24A;
    private static final int COLOR_UNLOCKED = 0x55FF55;
    private static final int COLOR_LOCKED = 0xFF3333;
    private static final int COLOR_FULLY_OCCUPIED = 0xB0B0B0;

    private DullingInfoMessageBuilder() {
    }

    public static List<Component> buildMessages(MinecraftServer server) {
        List<Component> messages = new ArrayList<>();

        // When the server or its overworld is missing, the method returns a single red error line
        // instead of the report, because the shared world data is read from the overworld.
        if (server == null) {
            messages.add(colored("Server not available; cannot query Dulling state.", 0xFF3333));
            return messages;
        }

        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            messages.add(colored("Overworld not loaded; cannot query Dulling state.", 0xFF3333));
            return messages;
        }

        // The world data is fetched once from the overworld and then queried with each level as
        // the argument, so all per-dimension chunk and tier numbers come from this one store.
        DullingWorldData worldData = DullingWorldData.get(overworld);
        messages.add(colored("=== Dulling Status By Dimension ===", COLOR_HEADER));

        for (ServerLevel level : server.m_129785_()) {
            ResourceLocation dimId = level.m_46472_().m_135782_();
            // Hidden dimensions produce no line at all. Excluded dimensions get a fixed "Fully
            // occupied" line and skip both the stats line and the threshold line.
            if (isHiddenDimension(dimId)) {
                continue;
            }

            String prettyName = prettifyDimensionName(dimId);
            int dimColor = dimensionColor(dimId);

            if (isExcludedDimension(dimId)) {
                MutableComponent line = Component.m_237113_("");
                line.m_7220_(colored(prettyName, dimColor));
                line.m_7220_(colored(": Fully occupied.", COLOR_FULLY_OCCUPIED));
                messages.add(line);
                continue;
            }

            int totalChunks = worldData.getTotalDullingChunks(level);
            int currentTier = worldData.getInfectionTier(level);
            int tierCap = worldData.getInfectionTierCap(level);
            // Points are read from the level's own points data, unlike the chunk and tier numbers
            // above.
            int points = DullingPointsData.get(level).getPoints(level);

            MutableComponent line = Component.m_237113_("");
            line.m_7220_(colored(prettyName, dimColor));
            line.m_7220_(colored(": ", COLOR_TEXT));
            line.m_7220_(colored(String.valueOf(totalChunks), COLOR_CHUNKS));
            line.m_7220_(colored(" chunks", COLOR_TEXT));
            line.m_7220_(colored(" | Tier ", COLOR_MUTED));
            line.m_7220_(colored(String.valueOf(currentTier), tierColor(currentTier)));
            line.m_7220_(colored("/", COLOR_MUTED));
            line.m_7220_(colored(String.valueOf(tierCap), tierColor(tierCap)));
            line.m_7220_(colored(" | Points: ", COLOR_MUTED));
            line.m_7220_(colored(String.valueOf(points), COLOR_POINTS));

            // Levels that do not use infection state show N/A instead of Yes or No.
            if (InfectionStateData.usesInfectionState(level)) {
                line.m_7220_(colored(" | Infection Active: ", COLOR_MUTED));
                line.m_7220_(yesNo(InfectionStateData.isInfectionActive(level)));
            } else {
                line.m_7220_(colored(" | Infection Active: N/A", COLOR_MUTED));
            }

            messages.add(line);
            // Each stats line is followed by its threshold line, so every dimension with stats
            // takes two messages.
            messages.add(buildTierThresholdLine(currentTier, tierCap, totalChunks, points));
        }

        messages.add(Component.m_237113_(""));
        messages.add(colored("=== Dulling Evolutions ===", COLOR_HEADER));
        // Evolution unlocks are queried per server rather than per level, so this section appears
        // once after all dimensions.
        for (String evoId : DullingEvolutionManager.ALL_EVOLUTIONS) {
            boolean unlocked = DullingEvolutionManager.isUnlocked(server, evoId);
            MutableComponent line = Component.m_237113_("");
            line.m_7220_(colored(displayNameForEvolution(evoId), evolutionColor(evoId)));
            line.m_7220_(colored(": ", COLOR_TEXT));
            line.m_7220_(colored(unlocked ? "Unlocked" : "Locked", unlocked ? COLOR_UNLOCKED : COLOR_LOCKED));
            messages.add(line);
        }

        messages.add(Component.m_237113_(""));
        messages.add(buildGlobalStateLine(overworld, worldData));
        messages.add(Component.m_237113_(""));
        messages.add(colored("Scroll up in chat to view more info.", COLOR_MUTED));
        return messages;
    }

    /**
     * Below the cap, the line shows progress toward currentTier + 1 as current/required pairs. For
     * example, tier 2 of cap 5 with 40 chunks and 120 points reads "Next tier 3 at 40/C chunks and
     * 120/P points", where C and P are the tier 3 requirements. At or above the cap, it shows the
     * cap tier's requirements, so the text never names a tier past the cap.
     */
    private static Component buildTierThresholdLine(int currentTier, int tierCap, int currentChunks, int currentPoints) {
        MutableComponent line = Component.m_237113_("");
        line.m_7220_(colored("  ", COLOR_MUTED));

        if (currentTier >= tierCap) {
            int chunkRequirement = DullingWorldData.getChunkRequirementForTier(tierCap);
            int pointRequirement = DullingWorldData.getPointRequirementForTier(tierCap);
            line.m_7220_(colored("Max tier reached at ", COLOR_MUTED));
            line.m_7220_(colored(String.valueOf(chunkRequirement), COLOR_CHUNKS));
            line.m_7220_(colored(" chunks and ", COLOR_MUTED));
            line.m_7220_(colored(String.valueOf(pointRequirement), COLOR_POINTS));
            line.m_7220_(colored(" points.", COLOR_MUTED));
            return line;
        }

        int nextTier = currentTier + 1;
        int chunkRequirement = DullingWorldData.getChunkRequirementForTier(nextTier);
        int pointRequirement = DullingWorldData.getPointRequirementForTier(nextTier);
        line.m_7220_(colored("Next tier ", COLOR_MUTED));
        line.m_7220_(colored(String.valueOf(nextTier), tierColor(nextTier)));
        line.m_7220_(colored(" at ", COLOR_MUTED));
        line.m_7220_(colored(currentChunks + "/" + chunkRequirement, COLOR_CHUNKS));
        line.m_7220_(colored(" chunks and ", COLOR_MUTED));
        line.m_7220_(colored(currentPoints + "/" + pointRequirement, COLOR_POINTS));
        line.m_7220_(colored(" points.", COLOR_MUTED));
        return line;
    }

    private static Component buildGlobalStateLine(ServerLevel overworld, DullingWorldData worldData) {
        MutableComponent line = Component.m_237113_("");
        line.m_7220_(colored("Global States: ", COLOR_HEADER));
        line.m_7220_(colored("Eclipse Active: ", COLOR_MUTED));
        line.m_7220_(yesNo(worldData.isEclipseModeActive()));
        line.m_7220_(colored(". ", COLOR_MUTED));
        line.m_7220_(colored("Armageddon Active: ", COLOR_MUTED));
        line.m_7220_(yesNo(InfectionStateData.isArmageddonActiveGlobal(overworld)));
        line.m_7220_(colored(". ", COLOR_MUTED));
        line.m_7220_(colored("Overworld Infection Active: ", COLOR_MUTED));
        line.m_7220_(yesNo(InfectionStateData.isInfectionActive(overworld)));
        line.m_7220_(colored(".", COLOR_MUTED));
        return line;
    }

    /**
     * Yes and No reuse the unlocked green and locked red.
     */
    private static MutableComponent yesNo(boolean value) {
        return colored(value ? "Yes" : "No", value ? COLOR_UNLOCKED : COLOR_LOCKED);
    }

    /**
     * The text gets the empty style with only a color set, so each fragment keeps its own color
     * when appended to a parent line.
     */
    private static MutableComponent colored(String text, int rgb) {
        return Component.m_237113_(text).m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(rgb)));
    }

    /**
     * Tiers 1 to 6 have fixed colors. Zero, negative values and anything above 6 fall back to
     * gray.
     */
    private static int tierColor(int tier) {
        return switch (tier) {
            case 1 -> 0xA0A0A0;
            case 2 -> 0xFFD24A;
            case 3 -> 0xFF8C2A;
            case 4 -> 0xB0402A;
            case 5 -> 0x7A001E;
            case 6 -> 0xD0D0D0;
            default -> 0x808080;
        };
    }

    /**
     * A null id gets the body text color. The three vanilla dimensions and the two named mod paths
     * have fixed colors, and any other dimension gets a color derived from a hash of its full id.
     */
    private static int dimensionColor(ResourceLocation dimId) {
        if (dimId == null) {
            return COLOR_TEXT;
        }
        if (Level.f_46428_.m_135782_().equals(dimId)) {
            return 0x30D0A0;
        }
        if (Level.f_46429_.m_135782_().equals(dimId)) {
            return 0xB04030;
        }
        if (Level.f_46430_.m_135782_().equals(dimId)) {
            return 0xB070FF;
        }
        String path = dimId.m_135815_();
        if ("lost_interfold".equals(path)) {
            return 0x303030;
        }
        if ("heart_of_the_dulling".equals(path) || "the_heart_of_the_dulling".equals(path)) {
            return 0xD8C090;
        }
        // Derive a stable color from the dimension id
        int hash = dimId.toString().hashCode();
        // Each channel is 0x50 plus 7 bits of the hash, so it stays within 0x50 to 0xCF. For
        // example, a hash of 0x12345678 gives r 0x84, g 0xA6 and b 0xC8, which is 0x84A6C8. The
        // Java spec fixes String.hashCode, so a dimension keeps its color across restarts.
        int r = 0x50 + ((hash >> 16) & 0x7F);
        int g = 0x50 + ((hash >> 8) & 0x7F);
        int b = 0x50 + (hash & 0x7F);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Five known ids get fixed names. Any other id is prettified and given an " Evolution" suffix,
     * so "frost_bite" becomes "Frost Bite Evolution".
     */
    private static String displayNameForEvolution(String evoId) {
        if ("fire_adapted".equals(evoId)) {
            return "Fire Resistance Evolution";
        }
        if ("sculk_mastery".equals(evoId)) {
            return "Sculk Symbiosis Evolution";
        }
        if ("enchantment_mastery".equals(evoId)) {
            return "Enchantment Mastery Evolution";
        }
        if ("vampirism_harvest".equals(evoId)) {
            return "Vampirism Harvest Evolution";
        }
        if ("shadow_shell".equals(evoId)) {
            return "Shadow Shell Evolution";
        }
        return prettifyEvolutionId(evoId) + " Evolution";
    }

    /**
     * Evolution ids outside the five known ones use the plain text color.
     */
    private static int evolutionColor(String evoId) {
        if ("fire_adapted".equals(evoId)) {
            return 0xFFAA00;
        }
        if ("sculk_mastery".equals(evoId)) {
            return 0x00D6D6;
        }
        if ("enchantment_mastery".equals(evoId)) {
            return 0xAA00FF;
        }
        if ("vampirism_harvest".equals(evoId)) {
            return 0xAA0000;
        }
        if ("shadow_shell".equals(evoId)) {
            return 0x303030;
        }
        return COLOR_TEXT;
    }

    private static String prettifyEvolutionId(String id) {
        if (id == null || id.isEmpty()) {
            return "Unknown";
        }
        // Splitting on runs of underscores treats "__" the same as "_". A leading underscore
        // produces an empty first part, which the loop skips, so "_deep__dark" becomes "Deep
        // Dark". An id made only of underscores yields no words and returns "Unknown". Everything
        // after a word's first letter is lowercased, so "ABC_def" becomes "Abc Def".
        String[] parts = id.split("_+");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            char first = part.charAt(0);
            String rest = part.length() > 1 ? part.substring(1).toLowerCase() : "";
            out.append(Character.toUpperCase(first)).append(rest);
        }
        return out.length() == 0 ? "Unknown" : out.toString();
    }

    private static String prettifyDimensionName(ResourceLocation dimId) {
        String path = dimId.m_135815_();
        if (path == null || path.isEmpty()) {
            return "Unknown Dimension";
        }

        // A single-word path only has its first letter capitalized and keeps the rest as written,
        // whereas multi-word paths lowercase the rest of each word. For example, "overworld"
        // becomes "Overworld" and "the_nether" becomes "The Nether".
        if (!path.contains("_")) {
            return Character.toUpperCase(path.charAt(0)) + path.substring(1);
        }

        String[] parts = path.split("_+");
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            char first = part.charAt(0);
            String rest = part.length() > 1 ? part.substring(1).toLowerCase() : "";
            out.append(Character.toUpperCase(first)).append(rest);
        }
        return out.length() == 0 ? "Unknown Dimension" : out.toString();
    }

    /**
     * Matching is done on the path alone, so a dimension with one of these paths counts as
     * excluded in any namespace.
     */
    private static boolean isExcludedDimension(ResourceLocation dimId) {
        String p = dimId.m_135815_();
        return "lost_interfold".equals(p)
                || "heart_of_the_dulling".equals(p)
                || "the_heart_of_the_dulling".equals(p);
    }

    /**
     * Matching is again on the path alone, so these names are hidden in any namespace.
     */
    private static boolean isHiddenDimension(ResourceLocation dimId) {
        String p = dimId.m_135815_();
        return "yvxzlight".equals(p) || "emptiness".equals(p);
    }
}
