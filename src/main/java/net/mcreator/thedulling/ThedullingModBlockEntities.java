/*
 * Queues block-entity types for deferred registration under the thedulling namespace, each built
 * by a supplier that pairs a constructor reference with the blocks allowed to host it. The
 * suppliers run only when registration fires, which is why each ThedullingModBlocks lookup sits
 * inside a lambda: those blocks must already be registered by then. Other code, such as the client
 * renderer binding, reads the RegistryObject fields once registration has happened.
 */
package net.mcreator.thedulling;

import net.mcreator.thedulling.block.entity.AncientReactorBlockEntity;
import net.mcreator.thedulling.block.entity.BurgeoningHeartBlockEntity;
import net.mcreator.thedulling.block.entity.DisplayCageBlockEntity;
import net.mcreator.thedulling.block.entity.LlwydCoreBlockEntity;
import net.mcreator.thedulling.block.entity.LootBlockBlockEntity;
import net.mcreator.thedulling.block.entity.MourningTurnipPlantBlockEntity;
import net.mcreator.thedulling.block.entity.OmegaAltarBlockEntity;
import net.mcreator.thedulling.block.entity.RedstoneCogboxBlockEntity;
import net.mcreator.thedulling.block.entity.RitualCoreBlockEntity;
import net.mcreator.thedulling.init.ThedullingModBlocks;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ThedullingModBlockEntities {
    private ThedullingModBlockEntities() {
        // utility class
    }

    /**
     * Entries below exist only after this register is attached to the mod event bus, and calling
     * get() on any field before registration has run throws instead of returning a type.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thedulling");
    /**
     * The string becomes the registry path under thedulling, and the Block array lists every block
     * whose placed instance may carry this type; each entry in this class passes null to m_58966_
     * in the same way.
     */
    public static final RegistryObject<BlockEntityType<RedstoneCogboxBlockEntity>> REDSTONE_COGBOX = BLOCK_ENTITIES.register("redstone_cogbox", () -> BlockEntityType.Builder.m_155273_(RedstoneCogboxBlockEntity::new, new Block[]{ThedullingModBlocks.REDSTONE_COGBOX.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<RitualCoreBlockEntity>> RITUAL_CORE = BLOCK_ENTITIES.register("ritual_core", () -> BlockEntityType.Builder.m_155273_(RitualCoreBlockEntity::new, new Block[]{ThedullingModBlocks.RITUAL_CORE.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<OmegaAltarBlockEntity>> OMEGA_ALTAR = BLOCK_ENTITIES.register("omega_altar", () -> BlockEntityType.Builder.m_155273_(OmegaAltarBlockEntity::new, new Block[]{ThedullingModBlocks.OMEGA_ALTAR.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<AncientReactorBlockEntity>> ANCIENT_REACTOR = BLOCK_ENTITIES.register("ancient_reactor", () -> BlockEntityType.Builder.m_155273_(AncientReactorBlockEntity::new, new Block[]{ThedullingModBlocks.ANCIENT_REACTOR.get()}).m_58966_(null));
    /**
     * The constructor reference must match the block-entity class named in the field's generic
     * type, or the registered type and the field disagree.
     */
    public static final RegistryObject<BlockEntityType<MourningTurnipPlantBlockEntity>> MOURNING_TURNIP_PLANT = BLOCK_ENTITIES.register("mourning_turnip_plant", () -> BlockEntityType.Builder.m_155273_(MourningTurnipPlantBlockEntity::new,
            new Block[]{ThedullingModBlocks.MOURNING_TURNIP_PLANT.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<LlwydCoreBlockEntity>> LLWYD_CORE = BLOCK_ENTITIES.register("llwyd_core",
            () -> BlockEntityType.Builder.m_155273_(LlwydCoreBlockEntity::new, new Block[]{ThedullingModBlocks.LLWYD_CORE.get()}).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DisplayCageBlockEntity>> DISPLAY_CAGE = BLOCK_ENTITIES.register("display_cage",
            () -> BlockEntityType.Builder.m_155273_(DisplayCageBlockEntity::new, new Block[]{ThedullingModBlocks.DISPLAY_CAGE.get()}).m_58966_(null));

    /**
     * A single type serves three blocks, so SHREDDER, VERGLASTEEL_SHREDDER and SACRED_SHREDDER all
     * create ShredderBlockEntity. Another shredder variant needs its block added to this array
     * rather than a type of its own, otherwise its placed block gets no block entity of this type.
     */
    public static final RegistryObject<BlockEntityType<ShredderBlockEntity>> SHREDDER =
            BLOCK_ENTITIES.register("shredder",
                    () -> BlockEntityType.Builder.m_155273_(
                            ShredderBlockEntity::new,
                            new Block[]{
                                    ThedullingModBlocks.SHREDDER.get(),
                                    ThedullingModBlocks.VERGLASTEEL_SHREDDER.get(),
                                    ThedullingModBlocks.SACRED_SHREDDER.get()
                            }
                    ).m_58966_(null)
            );

    /**
     * LOOT_BLOCK, like DISPLAY_CAGE, is read by ThedullingModClient to bind a renderer, so
     * changing its id or generic type also changes what that binding receives.
     */
    public static final RegistryObject<BlockEntityType<LootBlockBlockEntity>> LOOT_BLOCK = BLOCK_ENTITIES.register("loot_block",
            () -> BlockEntityType.Builder.m_155273_(LootBlockBlockEntity::new, new Block[]{ThedullingModBlocks.LOOT_BLOCK.get()}).m_58966_(null));
    /**
     * The id string is what saved chunks use to find this type again, so renaming it affects block
     * entities already stored in worlds.
     */
    public static final RegistryObject<BlockEntityType<BurgeoningHeartBlockEntity>> BURGEONING_HEART = BLOCK_ENTITIES.register("burgeoning_heart",
            () -> BlockEntityType.Builder.m_155273_(BurgeoningHeartBlockEntity::new, new Block[]{ThedullingModBlocks.BURGEONING_HEART.get()}).m_58966_(null));
}
