// Stand-in for Minecraft 1.20.1's StructureTemplate: a structure file's blocks (and entities) placed into a level, mirrored and rotated.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.List;

public class StructureTemplate {
    private record BlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
    private record EntityInfo(double x, double y, double z, CompoundTag nbt) {}

    private Vec3i size = new Vec3i(0, 0, 0);
    private final List<List<BlockInfo>> palettes = new ArrayList<>();
    private final List<EntityInfo> entities = new ArrayList<>();

    /** load: the vanilla structure format (size, palette or palettes, blocks with pos/state/nbt, entities with pos/nbt). */
    public void load(CompoundTag tag) {
        palettes.clear();
        entities.clear();
        ListTag s = tag.m_128437_("size", Tag.TAG_INT);
        size = s.size() == 3 ? new Vec3i(num(s, 0), num(s, 1), num(s, 2)) : new Vec3i(0, 0, 0);
        ListTag blocks = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
        if (tag.m_128425_("palettes", Tag.TAG_LIST))
            for (Tag p : tag.m_128437_("palettes", Tag.TAG_LIST)) palettes.add(readPalette((ListTag) p, blocks));
        else
            palettes.add(readPalette(tag.m_128437_("palette", Tag.TAG_COMPOUND), blocks));
        for (Tag t : tag.m_128437_("entities", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            ListTag pos = e.m_128437_("pos", Tag.TAG_DOUBLE);
            if (pos.size() == 3 && e.m_128425_("nbt", Tag.TAG_COMPOUND))
                entities.add(new EntityInfo(dnum(pos, 0), dnum(pos, 1), dnum(pos, 2), e.m_128469_("nbt")));
        }
    }

    private static List<BlockInfo> readPalette(ListTag palette, ListTag blocks) {
        List<BlockState> states = new ArrayList<>();
        for (Tag t : palette) states.add(NbtUtils.readBlockState((CompoundTag) t));
        List<BlockInfo> out = new ArrayList<>();
        for (Tag t : blocks) {
            CompoundTag b = (CompoundTag) t;
            ListTag p = b.m_128437_("pos", Tag.TAG_INT);
            int id = b.m_128451_("state");
            BlockState state = id >= 0 && id < states.size() ? states.get(id) : Blocks.f_50016_.m_49966_();
            out.add(new BlockInfo(new BlockPos(num(p, 0), num(p, 1), num(p, 2)), state, b.m_128425_("nbt", Tag.TAG_COMPOUND) ? b.m_128469_("nbt") : null));
        }
        return out;
    }

    private static int num(ListTag l, int i) { return i < l.size() && l.get(i) instanceof NumericTag n ? n.getAsInt() : 0; }
    private static double dnum(ListTag l, int i) { return l.get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }

    /** calculateRelativePosition: mirror, then rotation about the template's origin; e is 0 for block positions, 1 for entity positions. */
    private static double[] transform(double x, double y, double z, StructurePlaceSettings settings, double e) {
        switch (settings.getMirror()) {
            case LEFT_RIGHT -> z = e - z;
            case FRONT_BACK -> x = e - x;
            default -> { }
        }
        return switch (settings.getRotation()) {
            case COUNTERCLOCKWISE_90 -> new double[] {z, y, e - x};
            case CLOCKWISE_90 -> new double[] {e - z, y, x};
            case CLOCKWISE_180 -> new double[] {e - x, y, e - z};
            default -> new double[] {x, y, z};
        };
    }

    /** getSize */
    public Vec3i m_163801_() { return size; }
    /** placeInWorld */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (palettes.isEmpty()) return false;
        // Uses the passed random to pick a palette, whereas the game draws it from the settings'
        // random or from one seeded by the position.
        List<BlockInfo> blocks = palettes.get(palettes.size() == 1 ? 0 : random.m_188503_(palettes.size()));
        if ((blocks.isEmpty() && (settings.isIgnoreEntities() || entities.isEmpty())) || size.m_123341_() < 1 || size.m_123342_() < 1 || size.m_123343_() < 1)
            return false;
        // Blocks go down in file order with no processors and no liquid or waterlogging handling,
        // both of which the game's placement applies.
        for (BlockInfo info : blocks) {
            // The pivot argument is never read, so blocks turn about the template origin; the game
            // turns them about the settings' rotation pivot.
            double[] r = transform(info.pos().m_123341_(), info.pos().m_123342_(), info.pos().m_123343_(), settings, 0);
            BlockPos at = pos.m_7918_((int) r[0], (int) r[1], (int) r[2]);
            BlockState state = info.state().mirror(settings.getMirror()).m_60717_(settings.getRotation());
            if (level.m_7731_(at, state, flags) && info.nbt() != null) {
                BlockEntity be = level.m_7702_(at);
                if (be != null) be.m_142466_(info.nbt().m_6426_());
            }
        }
        if (!settings.isIgnoreEntities())
            for (EntityInfo info : entities) {
                double[] r = transform(info.x(), info.y(), info.z(), settings, 1);
                // The entity NBT keeps its UUID here, while the game removes it so that each
                // placement gets a fresh one.
                Entity e = EntityType.m_20645_(info.nbt().m_6426_(), level.getLevel(), x -> x);
                if (e == null) continue;
                float yaw = e.m_146908_();
                yaw = 90F * settings.getRotation().ordinal() + switch (settings.getMirror()) { case LEFT_RIGHT -> 180F - yaw; case FRONT_BACK -> -yaw; default -> yaw; };
                e.m_7678_(pos.m_123341_() + r[0], pos.m_123342_() + r[1], pos.m_123343_() + r[2], yaw, e.m_146909_());
                level.getLevel().m_7967_(e);
            }
        return true;
    }
}
