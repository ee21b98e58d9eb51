/*
 * Runs a server-side altar that pulls dropped items from just above its block, one item per tick,
 * and either stores them, starts a timed ritual or throws them back with a chat message. Before
 * activation it only answers a Shadow Key, which starts a ritual that ends by setting the
 * activated flag and spawning an entity. Once activated, it collects two books carrying the same
 * single enchantment above its max level, and a Dark Catalyst then turns them into an ancient book
 * released when a 300-tick ritual ends. serverTick is the entry point; the held books, cached
 * enchantment id, ritual fields and activation flags persist through NBT save and load, and while
 * a ritual runs no items are taken in.
 */
package net.mcreator.thedulling.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.thedulling.AncientEnchantmentRegistry;
import net.mcreator.thedulling.ThedullingModBlockEntities;
import net.mcreator.thedulling.init.ThedullingModItems;
import net.mcreator.thedulling.init.ThedullingModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One instance per altar block; every field below is per-altar state read and written only by
 * serverTick and the handlers it calls, apart from NBT load and dropContents.
 */
public class OmegaAltarBlockEntity extends BlockEntity {

    // ------------------------------------------------------------
    // Ritual state
    // ------------------------------------------------------------
    private static final String NBT_RITUAL_ACTIVE = "RitualActive";
    /**
     * Keys for the ritual fields, so an unfinished ritual resumes from its saved tick count after
     * a reload.
     */
    private static final String NBT_RITUAL_TICKS  = "RitualTicks";
    private static final String NBT_RITUAL_OUT    = "RitualOutput";

    /**
     * While true, serverTick hands each tick to tickRitual and skips item intake entirely.
     */
    private boolean ritualActive = false;
    /**
     * Counts ticks of the current ritual up from 0; tickRitual finishes the ritual when it reaches
     * 300.
     */
    private int ritualTicks = 0;
    /**
     * The book released when a crafting ritual ends; left empty for an activation ritual, which
     * releases nothing.
     */
    private ItemStack ritualOutput = ItemStack.f_41583_;


    // ------------------------------------------------------------
    // NBT keys
    // ------------------------------------------------------------
    private static final String NBT_BOOK1 = "Book1";
    private static final String NBT_BOOK2 = "Book2";
    /**
     * Stored in the persistent data of item entities the altar throws out, holding a game time
     * before which serverTick ignores them, so an ejected item is not swallowed again at once.
     */
    private static final String NBT_REJECT_UNTIL = "thedulling_omega_reject_until";

    /**
     * Each slot holds a single-count stack; book2 is filled only after book1 and only when its
     * enchantment id matches storedEnchantId.
     */
    private ItemStack book1 = ItemStack.f_41583_;
    private ItemStack book2 = ItemStack.f_41583_;

    // Activation state
    private static final String NBT_ACTIVATED = "Activated";
    private static final String NBT_ACTIVATION_PENDING = "ActivationPending";

    // Shadow Key recognition by registry id
    private static final ResourceLocation SHADOW_KEY_ID = new ResourceLocation("thedulling", "shadow_key");
    private static final ResourceLocation PRAEFECTUS_ID = new ResourceLocation("thedulling", "praefectus");

    /**
     * activated changes only when an activation ritual ends; activationPending tells tickRitual
     * whether the running ritual is an activation or a crafting one.
     */
    private boolean activated = false;
    private boolean activationPending = false;

    // Cached enchant for Book1 (so Book2 comparison is instant)
    private ResourceLocation storedEnchantId = null;

    public OmegaAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ThedullingModBlockEntities.OMEGA_ALTAR.get(), pos, state);
    }

    /**
     * Looks the key up by registry id on every call and returns false when that id is not
     * registered.
     */
    private boolean isShadowKey(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        Item key = ForgeRegistries.ITEMS.getValue(SHADOW_KEY_ID);
        return key != null && stack.m_150930_(key);
    }

    /**
     * Places the entity centred on the block, just above its top, with a random yaw between 0 and
     * 360 degrees; a Mob also gets spawn finalisation as a triggered spawn and is marked
     * persistent. Returns silently when the type is unregistered or cannot be created.
     */
    private void spawnPraefectus(ServerLevel level, BlockPos pos) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(PRAEFECTUS_ID);
        if (type == null) return;
        Entity e = type.m_20615_(level);
        if (e == null) return;

        float yaw = level.f_46441_.m_188501_() * 360f;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5, yaw, 0f);

        if (e instanceof Mob mob) {
            mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.TRIGGERED, null, null);
            mob.m_21530_();
        }
        level.m_7967_(e);
    }

    // ------------------------------------------------------------
    // Ticker
    // ------------------------------------------------------------
    public static void serverTick(Level level, BlockPos pos, BlockState state, OmegaAltarBlockEntity be) {
        // Only the server advances rituals and moves items; the client side returns at once.
        if (level.f_46443_) return;

        // === Ritual in progress ===
        if (be.ritualActive) {
            // Returning here keeps items on the altar untouched until the ritual ends.
            be.tickRitual((ServerLevel) level, pos);
            return;
        }

        // Cache Book1 enchant id (if Book2 is being inserted by a player later)
        be.refreshStoredEnchantId();

        // The box spans the block column up to 1.25 above its base and is grown by 0.05 on every
        // side, so items lying on top of the block are caught.
        AABB box = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1.25, pos.m_123343_() + 1).m_82400_(0.05);

        List<ItemEntity> items = level.m_6443_(ItemEntity.class, box, e -> {
            if (e == null || e.m_213877_()) return false;

            // Skip items the altar has recently spat out
            long until = e.getPersistentData().m_128454_(NBT_REJECT_UNTIL);
            // A missing key reads as 0, so items the altar never threw are not held back by this
            // test.
            if (until > level.m_46467_()) return false;

            ItemStack stack = e.m_32055_();
            if (stack.m_41619_()) return false;

            // Must activate first
            if (!be.activated) return true;

            return (stack.m_150930_(net.minecraft.world.item.Items.f_42690_))
                    || (stack.m_150930_(ThedullingModItems.DARK_CATALYST.get()))
                    || (be.isShadowKey(stack));
        });

        if (items.isEmpty()) return;

        // Only the first match is handled per tick; other items wait for later ticks.
        ItemEntity itemEntity = items.get(0);
        ItemStack entityStack = itemEntity.m_32055_();
        if (entityStack.m_41619_()) return;

        // Exactly one item is split off and the source entity is removed once it runs empty; for
        // example, a dropped stack of three books takes three ticks to consume.
        ItemStack taken = entityStack.m_41777_();
        taken.m_41764_(1);

        entityStack.m_41774_(1);
        if (entityStack.m_41619_()) itemEntity.m_146870_();

        be.playPickupFx((ServerLevel) level, pos);

        // The key is tested before the activation gate so it can activate the altar; once
        // activated, handleShadowKey throws it back.
        if (be.isShadowKey(taken)) {
            be.handleShadowKey((ServerLevel) level, pos, taken);
            return;
        }

        if (!be.activated) {
            be.reject((ServerLevel) level, pos, taken, Component.m_237113_("This altar must be activated with a Shadow Key."));
            return;
        }

        if (taken.m_150930_(net.minecraft.world.item.Items.f_42690_)) {
            be.handleEnchantedBook((ServerLevel) level, pos, taken);
        } else if (taken.m_150930_(ThedullingModItems.DARK_CATALYST.get())) {
            be.handleDarkCatalyst((ServerLevel) level, pos, taken);
        }
    }

    // ------------------------------------------------------------
    // Ritual tick
    // ------------------------------------------------------------
    private void tickRitual(ServerLevel level, BlockPos pos) {
        // At the standard 20 ticks per second this ritual lasts 15 seconds.
        final int DURATION = 300;

        level.m_8767_(
                ThedullingModParticleTypes.EYE.get(),
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.15, pos.m_123343_() + 0.5,
                2,
                0.35, 0.2, 0.35,
                0.01
        );

        // The counter rises before the check, so calls 1 to 299 return early and the 300th call
        // finishes the ritual.
        ritualTicks++;

        if (ritualTicks < DURATION) {
            return;
        }

        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.5F);
        level.m_8767_(ParticleTypes.f_123812_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                1, 0, 0, 0, 0);

        level.m_8767_(
                ParticleTypes.f_123759_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                18,
                1.0, 0.6, 1.0,
                0.02
        );

        // An activation ritual sets the flag and spawns the entity; a crafting ritual instead
        // releases its queued output, if any.
        if (activationPending) {
            this.activated = true;
            this.activationPending = false;

            spawnPraefectus(level, pos);
        } else {
            if (!ritualOutput.m_41619_()) {
                spitOut(level, pos, ritualOutput);
            }
        }

        // End ritual
        ritualActive = false;
        // Clearing all ritual fields and marking the entity changed lets intake resume next tick
        // and saves the finished state.
        ritualTicks = 0;
        ritualOutput = ItemStack.f_41583_;
        this.m_6596_();
    }

    // ------------------------------------------------------------
    // Handlers
    // ------------------------------------------------------------
    private void handleEnchantedBook(ServerLevel level, BlockPos pos, ItemStack bookStack) {
        // A book with no tag yields an empty list and is rejected here along with any book holding
        // two or more enchantments.
        List<StoredEnchant> enchants = readStoredBookEnchantments(bookStack);
        if (enchants.size() != 1) {
            reject(level, pos, bookStack, Component.m_237113_("Omega Altar rejects this book: it must contain exactly ONE enchantment."));
            return;
        }

        StoredEnchant se = enchants.get(0);
        // A null enchantment means the stored id is not in the registry.
        if (se.enchantment == null) {
            reject(level, pos, bookStack, Component.m_237113_("Omega Altar rejects this book: unknown enchantment."));
            return;
        }

        // The level must exceed the enchantment's max: with max 5, level 5 is rejected and level 6
        // is accepted.
        int max = se.enchantment.m_6586_();
        if (se.level <= max) {
            reject(level, pos, bookStack,
                    Component.m_237113_("Omega Altar rejects this book: enchantment must be ABOVE its vanilla max. Find an Ancient Enchantment Core."));
            return;
        }

        // The first valid book fills book1 and caches its id so the second book can be compared
        // against it.
        if (book1.m_41619_()) {
            book1 = bookStack;
            storedEnchantId = ForgeRegistries.ENCHANTMENTS.getKey(se.enchantment);
            this.m_6596_();
            return;
        }

        if (book2.m_41619_()) {
            ResourceLocation incomingId = ForgeRegistries.ENCHANTMENTS.getKey(se.enchantment);

            // A matching second book fills book2, after which only a Dark Catalyst is accepted
            // usefully.
            if (incomingId != null && storedEnchantId != null && incomingId.equals(storedEnchantId)) {
                book2 = bookStack;
                this.m_6596_();
                return;
            }

            // On a mismatch both slots and the cache are cleared first, then the stored book and
            // the incoming one are thrown toward the nearest player within 16 blocks.
            ItemStack old = book1;
            book1 = ItemStack.f_41583_;
            book2 = ItemStack.f_41583_;
            storedEnchantId = null;
            this.m_6596_();

            Player p = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 16.0, false);
            spitOutRejected(level, pos, old, p);
            spitOutRejected(level, pos, bookStack, p);

            if (p != null) {
                p.m_5661_(Component.m_237113_("Omega Altar rejects the offering: both books must be the SAME enchantment."), false);
            }
            return;
        }

        // Reached only when both slots are already full.
        reject(level, pos, bookStack, Component.m_237113_("Omega Altar is already holding two books. Insert a Dark Catalyst."));
    }

    private void handleDarkCatalyst(ServerLevel level, BlockPos pos, ItemStack catalyst) {
        // The catalyst needs both books and the cached id; otherwise it is thrown back and the
        // books stay.
        if (book1.m_41619_() || book2.m_41619_() || storedEnchantId == null) {
            reject(level, pos, catalyst, Component.m_237113_("Omega Altar rejects the Dark Catalyst: insert it AFTER two matching over-max enchanted books."));
            return;
        }

        Enchantment inputEnchant = ForgeRegistries.ENCHANTMENTS.getValue(storedEnchantId);
        if (inputEnchant == null) {
            reject(level, pos, catalyst, Component.m_237113_("Omega Altar rejects: internal enchantment lookup failed."));
            return;
        }

        AncientEnchantmentRegistry.AncientOutput out = AncientEnchantmentRegistry.getAncientOutput(inputEnchant);
        // With no ancient mapping, the catalyst and both books are all returned and the slots
        // cleared, so nothing is consumed.
        if (out == null || out.enchantment == null || out.level <= 0) {
            Player p = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 16.0, false);

            spitOutRejected(level, pos, catalyst, p);

            ItemStack b1 = book1;
            ItemStack b2 = book2;
            book1 = ItemStack.f_41583_;
            book2 = ItemStack.f_41583_;
            storedEnchantId = null;
            this.m_6596_();

            if (!b1.m_41619_()) spitOutRejected(level, pos, b1, p);
            if (!b2.m_41619_()) spitOutRejected(level, pos, b2, p);

            if (p != null) {
                p.m_5661_(Component.m_237113_("This enchantment has no Ancient counterpart yet. More Ancient Enchantments will be added in future updates, until every vanilla enchantment has an ancient counterpart."), false);
            }
            return;
        }

        // Both books and the catalyst are consumed here; the ancient book carries the mapped
        // enchantment and level and is only released when the ritual ends.
        book1 = ItemStack.f_41583_;
        book2 = ItemStack.f_41583_;
        storedEnchantId = null;

        ItemStack ancientBook = new ItemStack(ThedullingModItems.ANCIENT_ENCHANTED_BOOK.get());
        ancientBook.m_41663_(out.enchantment, out.level);

        ritualActive = true;
        ritualTicks = 0;
        ritualOutput = ancientBook;

        this.m_6596_();
        // The hook runs after the ritual state is set and the entity marked changed.
        net.mcreator.thedulling.OmegaAltarRitualHooks.beforeDispense(level, pos, inputEnchant, out.enchantment);
    }

    private void handleShadowKey(ServerLevel level, BlockPos pos, ItemStack keyStack) {
        if (activated) {
            reject(level, pos, keyStack, Component.m_237113_("This altar is already activated, doofus."));
            return;
        }

        // Starts a ritual with no output; the activation itself happens when tickRitual finishes
        // and sees activationPending.
        ritualActive = true;
        ritualTicks = 0;
        ritualOutput = ItemStack.f_41583_;

        activationPending = true;
        this.m_6596_();

        net.mcreator.thedulling.OmegaAltarRitualHooks.beforeActivation(level, pos);
    }

    /**
     * Throws the item toward the nearest player within 16 blocks and messages that player; with no
     * player nearby the item is thrown in a random direction and no message is sent.
     */
    private void reject(ServerLevel level, BlockPos pos, ItemStack stack, Component message) {
        Player p = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 16.0, false);
        spitOutRejected(level, pos, stack, p);
        if (p != null) {
            p.m_5661_(message, false);
        }
    }

    /**
     * Releases a copy straight upward at 0.15 with a 10-tick pickup delay, ignored by the altar
     * for 20 ticks; used for finished output and for dropContents.
     */
    private void spitOut(ServerLevel level, BlockPos pos, ItemStack stack) {
        if (stack == null || stack.m_41619_()) return;
        ItemEntity out = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.10, pos.m_123343_() + 0.5, stack.m_41777_());
        out.m_20334_(0, 0.15, 0);
        out.m_32010_(10);
        out.getPersistentData().m_128356_(NBT_REJECT_UNTIL, level.m_46467_() + 20L);
        level.m_7967_(out);
    }

    /**
     * Throws a copy toward the player at speed 0.55 and ignores it for 60 ticks, so it has time to
     * leave the pickup box.
     */
    private void spitOutRejected(ServerLevel level, BlockPos pos, ItemStack stack, Player toward) {
        if (stack == null || stack.m_41619_()) return;

        ItemEntity out = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.10, pos.m_123343_() + 0.5, stack.m_41777_());

        Vec3 vel;
        if (toward != null) {
            Vec3 from = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.10, pos.m_123343_() + 0.5);
            Vec3 to = new Vec3(toward.m_20185_(), toward.m_20186_() + 0.9, toward.m_20189_());
            Vec3 dir = to.m_82546_(from);
            // Guards against normalising a near-zero vector when the player stands at the throw
            // point; the item then goes straight up.
            if (dir.m_82556_() < 0.0001) dir = new Vec3(0, 1, 0);
            dir = dir.m_82541_();

            vel = dir.m_82490_(0.55);
            // Adds 0.15 upward and enforces at least 0.25: a player 3 blocks east, feet level with
            // the block base, gives a direction near (1.0, -0.067, 0), so y is -0.037 + 0.15 =
            // 0.113, raised to 0.25.
            vel = new Vec3(vel.f_82479_, Math.max(0.25, vel.f_82480_ + 0.15), vel.f_82481_);
        } else {
            // Without a target the item gets a random horizontal speed of up to 0.125 each way and
            // a fixed 0.25 upward.
            vel = new Vec3((level.f_46441_.m_188500_() - 0.5) * 0.25, 0.25, (level.f_46441_.m_188500_() - 0.5) * 0.25);
        }

        out.m_20256_(vel);
        out.m_32010_(10);
        out.getPersistentData().m_128356_(NBT_REJECT_UNTIL, level.m_46467_() + 60L);
        level.m_7967_(out);
    }

    private void playPickupFx(ServerLevel level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_11859_, SoundSource.BLOCKS, 1.0F, 0.2F);
        level.m_8767_(ThedullingModParticleTypes.EYE.get(),
                pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                24, 0.20, 0.15, 0.20, 0.02);
    }

    // ------------------------------------------------------------
    // Book parsing
    // ------------------------------------------------------------
    private void refreshStoredEnchantId() {
        // Does nothing while an id is cached; otherwise rebuilds it from book1 only, and only when
        // book1 holds exactly one known enchantment.
        if (storedEnchantId != null) return;
        if (!book1.m_41619_()) {
            List<StoredEnchant> e = readStoredBookEnchantments(book1);
            if (e.size() == 1 && e.get(0).enchantment != null) {
                storedEnchantId = ForgeRegistries.ENCHANTMENTS.getKey(e.get(0).enchantment);
            }
        }
    }

    /**
     * One entry read from a book's stored enchantment list; enchantment is null when the id is not
     * registered.
     */
    private static final class StoredEnchant {
        final Enchantment enchantment;
        final int level;
        StoredEnchant(Enchantment enchantment, int level) { this.enchantment = enchantment; this.level = level; }
    }

    /**
     * Reads the StoredEnchantments list of compound tags; entries with an empty or unparsable id
     * are skipped, while unregistered ids are kept with a null enchantment so handleEnchantedBook
     * can report them. A missing level reads as 0.
     */
    private static List<StoredEnchant> readStoredBookEnchantments(ItemStack enchantedBook) {
        List<StoredEnchant> out = new ArrayList<>();
        CompoundTag tag = enchantedBook.m_41783_();
        if (tag == null) return out;

        ListTag list = tag.m_128437_("StoredEnchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag eTag = list.m_128728_(i);
            String idStr = eTag.m_128461_("id");
            if (idStr == null || idStr.isEmpty()) continue;

            ResourceLocation id = ResourceLocation.m_135820_(idStr);
            if (id == null) continue;

            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(id);
            int lvl = eTag.m_128448_("lvl");
            out.add(new StoredEnchant(ench, lvl));
        }
        return out;
    }

    // ------------------------------------------------------------
    // NBT persistence
    // ------------------------------------------------------------
    @Override
    protected void m_183515_(CompoundTag tag) {
        // Empty book and output stacks are not written; loading treats an absent key as an empty
        // stack.
        super.m_183515_(tag);
        if (!book1.m_41619_()) {
            CompoundTag b1 = new CompoundTag();
            book1.m_41739_(b1);
            tag.m_128365_(NBT_BOOK1, b1);
        }

        if (!book2.m_41619_()) {
            CompoundTag b2 = new CompoundTag();
            book2.m_41739_(b2);
            tag.m_128365_(NBT_BOOK2, b2);
        }
        tag.m_128379_(NBT_RITUAL_ACTIVE, ritualActive);
        tag.m_128405_(NBT_RITUAL_TICKS, ritualTicks);

        if (!ritualOutput.m_41619_()) {
            CompoundTag r = new CompoundTag();
            ritualOutput.m_41739_(r);
            tag.m_128365_(NBT_RITUAL_OUT, r);
        }
        tag.m_128379_(NBT_ACTIVATED, activated);
        tag.m_128379_(NBT_ACTIVATION_PENDING, activationPending);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        book1 = tag.m_128425_(NBT_BOOK1, 10) ? ItemStack.m_41712_(tag.m_128469_(NBT_BOOK1)) : ItemStack.f_41583_;
        book2 = tag.m_128425_(NBT_BOOK2, 10) ? ItemStack.m_41712_(tag.m_128469_(NBT_BOOK2)) : ItemStack.f_41583_;
        // The cache is cleared and rebuilt from the loaded book1 rather than saved, so it cannot
        // disagree with the stored book.
        storedEnchantId = null;
        refreshStoredEnchantId();
        ritualActive = tag.m_128471_(NBT_RITUAL_ACTIVE);
        ritualTicks = tag.m_128451_(NBT_RITUAL_TICKS);

        ritualOutput = tag.m_128425_(NBT_RITUAL_OUT, 10)
                ? ItemStack.m_41712_(tag.m_128469_(NBT_RITUAL_OUT))
                : ItemStack.f_41583_;
        activated = tag.m_128471_(NBT_ACTIVATED);
        activationPending = tag.m_128471_(NBT_ACTIVATION_PENDING);
    }

    /**
     * Throws both held books straight up and clears the slots and cache, marking the entity
     * changed so the cleared state is saved.
     */
    public void dropContents(ServerLevel level, BlockPos pos) {
        if (!book1.m_41619_()) spitOut(level, pos, book1);
        if (!book2.m_41619_()) spitOut(level, pos, book2);
        book1 = ItemStack.f_41583_;
        book2 = ItemStack.f_41583_;
        storedEnchantId = null;
        this.m_6596_();
    }
}
