// Stand-in for Minecraft 1.20.1's BlockEntity: data attached to a block position, saved to and loaded from NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;

public abstract class BlockEntity extends CapabilityProvider<BlockEntity> {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(BlockEntity.class);
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    @Nullable
    public Level getLevel() { return f_58857_; }

    public void setLevel(Level level) { this.f_58857_ = level; }


    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    public BlockEntityType<?> getType() { return type; }

    /** load */
    public void m_142466_(CompoundTag tag) {}

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {}

    /** setChanged: the stand-in keeps no chunk files, so nothing is marked */
    public void m_6596_() {}

    /**
     * The base saveAdditional writes nothing here, so the tag holds only what a subclass adds;
     * Forge's BlockEntity also writes its ForgeData and ForgeCaps entries, and reads them back in
     * load.
     */
    public final CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public boolean isRemoved() { return f_58859_; }

    public void setRemoved() { this.f_58859_ = true; }

    public void clearRemoved() { this.f_58859_ = false; }
}
