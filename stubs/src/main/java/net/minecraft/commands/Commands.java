// Stand-in for Minecraft 1.20.1's Commands: the dispatcher, the builders, and the host's own commands, which act through the real API.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Collection;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** A coordinate: a number, or ~ / ~n relative to the source. */
    private record Coord(boolean relative, double value) {
        double resolve(double origin) { return relative ? origin + value : value; }
    }

    /**
     * Takes only absolute numbers and the ~ form. Vanilla also reads ^ local coordinates, and for
     * positions it centres whole x and z values on the block by adding 0.5, which this parser
     * never does.
     */
    private static final ArgumentType<Coord> COORD = (StringReader r) -> {
        String s = r.readUnquotedString();
        boolean rel = s.startsWith("~");
        String n = rel ? s.substring(1) : s;
        try {
            return new Coord(rel, n.isEmpty() ? 0 : Double.parseDouble(n));
        } catch (NumberFormatException e) {
            throw CommandSyntaxException.of("Expected a coordinate, found '" + s + "'");
        }
    };

    /** An item, with its NBT in braces as vanilla's item argument takes it (id{snbt}), as a stack of one. */
    private static final ArgumentType<ItemStack> ITEM = (StringReader r) -> {
        int start = r.getCursor();
        while (r.canRead() && r.peek() != '{' && !Character.isWhitespace(r.peek()))
            r.skip();
        ResourceLocation id = ResourceLocationArgument.m_106984_().parse(new StringReader(r.getString().substring(start, r.getCursor())));
        if (!ForgeRegistries.ITEMS.containsKey(id))
            throw CommandSyntaxException.of("Unknown item '" + id + "'");
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(id));
        if (r.canRead() && r.peek() == '{')
            stack.setTag(new TagParser(r).readStruct());
        return stack;
    };

    /** The rest of the line (execute's run). */
    private static final ArgumentType<String> REST = (StringReader r) -> {
        String rest = r.getString().substring(r.getCursor());
        r.setCursor(r.getString().length());
        return rest;
    };

    /**
     * This no-argument constructor registers only the commands below. Minecraft's constructor
     * takes a command selection and a build context, registers the whole vanilla command set and,
     * under Forge, posts RegisterCommandsEvent.
     */
    public Commands() {
        // tick is not a vanilla 1.20.1 command, and here it needs no permission level.
        dispatcher.register(m_82127_("tick")
                .executes(c -> tick(c.getSource(), 1))
                .then(m_82129_("n", IntegerArgumentType.integer(1))
                        .executes(c -> tick(c.getSource(), IntegerArgumentType.getInteger(c, "n")))));
        // Vanilla summon also takes an NBT compound and rejects positions outside the world as
        // invalid; neither happens here.
        dispatcher.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("entity", ResourceLocationArgument.m_106984_())
                        .executes(c -> summon(c, c.getSource().getPosition()))
                        .then(xyz(c -> summon(c, vec(c))))));
        // Only a block id is read, and the block goes in its default state. Vanilla setblock also
        // parses state properties, block-entity NBT and the destroy, keep or replace modes.
        dispatcher.register(m_82127_("setblock").requires(s -> s.m_6761_(2))
                .then(m_82129_("x", COORD).then(m_82129_("y", COORD).then(m_82129_("z", COORD)
                        .then(m_82129_("block", ResourceLocationArgument.m_106984_()).executes(Commands::setblock))))));
        // There is no targets argument, so the item always goes to the running player, while
        // vanilla give names its targets before the item.
        dispatcher.register(m_82127_("give").requires(s -> s.m_6761_(2))
                .then(m_82129_("item", ITEM)
                        .executes(c -> give(c, 1))
                        .then(m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        // Vanilla effect give also accepts an infinite duration and a hideParticles flag, which
        // are missing here.
        dispatcher.register(m_82127_("effect").requires(s -> s.m_6761_(2)).then(m_82127_("give")
                .then(m_82129_("targets", EntityArgument.entities()).then(m_82129_("effect", ResourceLocationArgument.m_106984_())
                        .executes(c -> effect(c, -1, 0))
                        .then(m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                .executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"), 0))
                                .then(m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                        .executes(c -> effect(c, IntegerArgumentType.getInteger(c, "seconds"), IntegerArgumentType.getInteger(c, "amplifier")))))))));
        // With no targets, this kills only a running player, where vanilla kills any source
        // entity. The feedback is always the plural form, where vanilla names a single victim.
        dispatcher.register(m_82127_("kill").requires(s -> s.m_6761_(2))
                .executes(c -> kill(c.getSource(), java.util.List.of(c.getSource().m_81375_())))
                .then(m_82129_("targets", EntityArgument.entities()).executes(c -> kill(c.getSource(), EntityArgument.getEntities(c, "targets")))));
        // Moves only the running player, to x y z. Vanilla tp also moves named targets, teleports
        // to an entity and sets a rotation.
        dispatcher.register(m_82127_("tp").requires(s -> s.m_6761_(2)).then(xyz(c -> {
            Vec3 v = vec(c);
            ServerPlayer self = c.getSource().m_81375_();
            if (c.getSource().m_81372_() != self.m_9236_())
                self.teleportTo(c.getSource().m_81372_(), v.f_82479_, v.f_82480_, v.f_82481_, self.m_146908_(), self.m_146909_());
            else
                self.m_6021_(v.f_82479_, v.f_82480_, v.f_82481_);
            c.getSource().m_288197_(() -> Component.m_237113_("Teleported " + self.getName().getString() + " to " + v.f_82479_ + ", " + v.f_82480_ + ", " + v.f_82481_), true);
            return 1;
        })));
        // Takes only a tick count, where vanilla time set also takes day, night, noon, midnight
        // and values with units such as 1d. The command returns the number given, not the day time
        // modulo 24000 as vanilla does.
        dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2)).then(m_82127_("set")
                .then(m_82129_("time", IntegerArgumentType.integer(0)).executes(c -> {
                    int t = IntegerArgumentType.getInteger(c, "time");
                    for (ServerLevel level : c.getSource().m_81377_().m_129785_())
                        level.setDayTime(t);
                    c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + t), true);
                    return t;
                }))));
        // Any word is handed to the rule to parse, whereas vanilla gives each rule an argument of
        // its own type, so a mistyped value fails there as a syntax error.
        dispatcher.register(m_82127_("gamerule").requires(s -> s.m_6761_(2))
                .then(m_82129_("rule", StringArgumentType.word())
                        .executes(c -> gamerule(c, null))
                        .then(m_82129_("value", StringArgumentType.word()).executes(c -> gamerule(c, StringArgumentType.getString(c, "value"))))));
        // use, release, respawn, useon, attack, interact, break, place, drop and trade are not
        // vanilla commands, and none of them checks a permission level.
        dispatcher.register(m_82127_("use").executes(Commands::use));
        dispatcher.register(m_82127_("release").executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            if (!p.m_6117_())
                throw CommandSyntaxException.of("Not using an item");
            ItemStack used = p.m_21211_();
            p.releaseUsingItem();
            c.getSource().m_288197_(() -> Component.m_237113_("Released " + used), false);
            return 1;
        }));
        dispatcher.register(m_82127_("respawn").executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            if (p.m_6084_())
                throw CommandSyntaxException.of("You are not dead");
            ServerPlayer fresh = c.getSource().m_81377_().m_6846_().respawn(p);
            c.getSource().m_288197_(() -> Component.m_237113_("Respawned " + fresh.getName().getString() + " at 0, 64, 0"), false);
            return 1;
        }));
        dispatcher.register(m_82127_("useon").then(xyz(Commands::useOn)));
        dispatcher.register(m_82127_("attack").then(m_82129_("target", EntityArgument.entity()).executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            Entity target = EntityArgument.getEntity(c, "target");
            p.m_5706_(target);
            c.getSource().m_288197_(() -> Component.m_237113_("Attacked " + target.getName().getString()), false);
            return 1;
        })));
        dispatcher.register(m_82127_("interact").then(m_82129_("target", EntityArgument.entity()).executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            Entity target = EntityArgument.getEntity(c, "target");
            InteractionResult r = p.interactOn(target, InteractionHand.MAIN_HAND);
            c.getSource().m_288197_(() -> Component.m_237113_("Interacted with " + target.getName().getString() + ": " + r), false);
            return r.consumesAction() ? 1 : 0;
        })));
        dispatcher.register(m_82127_("break").then(xyz(Commands::breakBlock)));
        dispatcher.register(m_82127_("place").then(xyz(Commands::place)));
        // item replace block <x y z> container.<slot> | entity <targets> weapon.mainhand|weapon.offhand, with <item> [count]
        dispatcher.register(m_82127_("item").requires(s -> s.m_6761_(2)).then(m_82127_("replace").then(m_82127_("block").then(m_82129_("x", COORD)
                .then(m_82129_("y", COORD).then(m_82129_("z", COORD).then(m_82129_("slot", StringArgumentType.word()).then(m_82127_("with")
                        .then(m_82129_("item", ITEM).executes(c -> itemReplace(c, 1))
                                .then(m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> itemReplace(c, IntegerArgumentType.getInteger(c, "count")))))))))))
                .then(m_82127_("entity").then(m_82129_("targets", EntityArgument.entities()).then(m_82129_("slot", StringArgumentType.word()).then(m_82127_("with")
                        .then(m_82129_("item", ITEM).executes(c -> itemReplaceEntity(c, 1))
                                .then(m_82129_("count", IntegerArgumentType.integer(1)).executes(c -> itemReplaceEntity(c, IntegerArgumentType.getInteger(c, "count")))))))))));
        dispatcher.register(m_82127_("enchant").requires(s -> s.m_6761_(2)).then(m_82129_("targets", EntityArgument.entities())
                .then(m_82129_("enchantment", ResourceLocationArgument.m_106984_()).executes(c -> enchant(c, 1))
                        .then(m_82129_("level", IntegerArgumentType.integer(0)).executes(c -> enchant(c, IntegerArgumentType.getInteger(c, "level")))))));
        // execute in <dimension> run <command>: the command runs in that dimension's level
        dispatcher.register(m_82127_("execute").requires(s -> s.m_6761_(2)).then(m_82127_("in").then(m_82129_("dimension", ResourceLocationArgument.m_106984_())
                .then(m_82127_("run").then(m_82129_("command", REST).executes(c -> {
                    ResourceLocation id = ResourceLocationArgument.m_107011_(c, "dimension");
                    ServerLevel level = c.getSource().m_81377_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
                    if (level == null)
                        throw CommandSyntaxException.of("Unknown dimension '" + id + "'");
                    return dispatcher.execute(c.getArgument("command", String.class), c.getSource().withLevel(level));
                }))))));
        // Q: the held stack's top item is thrown in front of the player
        dispatcher.register(m_82127_("drop").executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            ItemStack held = p.m_21205_();
            if (held.m_41619_())
                throw CommandSyntaxException.of("Nothing in the main hand to drop");
            ItemStack one = held.m_41777_();
            one.m_41764_(1);
            held.m_41774_(1);
            p.m_36176_(one, true);
            c.getSource().m_288197_(() -> Component.m_237113_("Dropped " + one), false);
            return 1;
        }));
        // a click on the result slot of the open trading screen, with the offer picked by its index
        dispatcher.register(m_82127_("trade").then(m_82129_("index", IntegerArgumentType.integer(0)).executes(c -> {
            ServerPlayer p = c.getSource().m_81375_();
            int i = IntegerArgumentType.getInteger(c, "index");
            if (!(p.containerMenu instanceof MerchantMenu menu) || !menu.m_6875_(p))
                throw CommandSyntaxException.of("No trading screen is open");
            if (i >= menu.getOffers().size())
                throw CommandSyntaxException.of("No offer " + i);
            ItemStack goods = menu.trade(p, i);
            if (goods.m_41619_())
                throw CommandSyntaxException.of("Offer " + i + " is out of stock or its price is not in the inventory");
            c.getSource().m_288197_(() -> Component.m_237113_("Traded for " + goods), false);
            return 1;
        })));
    }

    private static RequiredArgumentBuilder<CommandSourceStack, Coord> xyz(com.mojang.brigadier.Command<CommandSourceStack> run) {
        RequiredArgumentBuilder<CommandSourceStack, Coord> z = m_82129_("z", COORD).executes(run);
        return m_82129_("x", COORD).then(m_82129_("y", COORD).then(z));
    }

    private static Vec3 vec(CommandContext<CommandSourceStack> c) {
        Vec3 o = c.getSource().getPosition();
        return new Vec3(c.getArgument("x", Coord.class).resolve(o.f_82479_), c.getArgument("y", Coord.class).resolve(o.f_82480_),
                c.getArgument("z", Coord.class).resolve(o.f_82481_));
    }

    private static BlockPos pos(CommandContext<CommandSourceStack> c) {
        return BlockPos.m_274561_(vec(c).f_82479_, vec(c).f_82480_, vec(c).f_82481_);
    }

    private static int tick(CommandSourceStack source, int n) {
        for (int i = 0; i < n; i++)
            source.m_81377_().m_5705_();
        source.m_288197_(() -> Component.m_237113_("Ticked " + n + " ticks"), false);
        return n;
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 at) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "entity");
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id))
            throw CommandSyntaxException.of("Unknown entity: " + id);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        ServerLevel level = c.getSource().m_81372_();
        Entity e = type.m_20615_(level);
        if (e == null)
            throw CommandSyntaxException.of("Unable to summon entity");
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, e.m_146908_(), e.m_146909_());
        if (e instanceof Mob mob)
            ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
        if (!level.m_7967_(e))
            throw CommandSyntaxException.of("Unable to summon entity");
        c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + e.getName().getString()), true);
        return 1;
    }

    private static int setblock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "block");
        if (!ForgeRegistries.BLOCKS.containsKey(id))
            throw CommandSyntaxException.of("Unknown block type '" + id + "'");
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        BlockPos p = pos(c);
        if (!c.getSource().m_81372_().m_7731_(p, block.m_49966_(), 3))
            throw CommandSyntaxException.of("Could not set the block");
        c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_()), true);
        return 1;
    }

    /** The item argument as a stack of count. */
    private static ItemStack stack(CommandContext<CommandSourceStack> c, int count) {
        ItemStack stack = c.getArgument("item", ItemStack.class).m_41777_();
        stack.m_41764_(count);
        return stack;
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        ItemStack stack = stack(c, count);
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        ServerPlayer p = c.getSource().m_81375_();
        p.m_36356_(stack);
        c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + id + "] to " + p.getName().getString()), true);
        return count;
    }

    private static int effect(CommandContext<CommandSourceStack> c, int seconds, int amplifier) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "effect");
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id);
        if (effect == null)
            throw CommandSyntaxException.of("Unknown effect: " + id);
        int ticks = effect.m_8093_() ? (seconds < 0 ? 1 : seconds) : (seconds < 0 ? 30 : seconds) * 20;
        int n = 0;
        for (Entity e : EntityArgument.getEntities(c, "targets"))
            if (e instanceof LivingEntity living && living.m_7292_(new MobEffectInstance(effect, ticks, amplifier)))
                n++;
        if (n == 0)
            throw CommandSyntaxException.of("Unable to apply this effect (target is either immune to effects, or has something stronger)");
        int applied = n;
        c.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + id + " to " + applied + " targets"), true);
        return n;
    }

    private static int kill(CommandSourceStack source, Collection<? extends Entity> targets) {
        for (Entity e : targets)
            e.m_6074_();
        source.m_288197_(() -> Component.m_237113_("Killed " + targets.size() + " entities"), true);
        return targets.size();
    }

    private static int gamerule(CommandContext<CommandSourceStack> c, String value) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "rule");
        GameRules rules = c.getSource().m_81372_().m_46469_();
        GameRules.Value<?> rule = rules.getRule(name);
        if (rule == null)
            throw CommandSyntaxException.of("Unknown game rule: " + name);
        if (value != null)
            rule.deserialize(value);
        String now = rule.serialize();
        c.getSource().m_288197_(() -> Component.m_237113_(value != null ? "Gamerule " + name + " is now set to: " + now : "Gamerule " + name + " is currently set to: " + now), value != null);
        return 1;
    }

    /** Right click in the air with the held item. */
    private static int use(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41619_())
            throw CommandSyntaxException.of("Nothing in the main hand to use");
        InteractionResultHolder<ItemStack> r = held.use(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        if (r.getObject() != held)
            p.m_21008_(InteractionHand.MAIN_HAND, r.getObject());
        c.getSource().m_288197_(() -> Component.m_237113_("Used " + held + ": " + r.getResult()), false);
        return r.getResult().consumesAction() ? 1 : 0;
    }

    /** Right click on the top face of a block: the block's own use first, then the held item's. */
    private static int useOn(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        BlockPos pos = pos(c);
        InteractionResult r = clickBlock(p, pos, Direction.UP, true);
        c.getSource().m_288197_(() -> Component.m_237113_("Used on " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + ": " + r), false);
        return r.consumesAction() ? 1 : 0;
    }

    private static InteractionResult clickBlock(ServerPlayer p, BlockPos pos, Direction face, boolean useBlock) {
        ServerLevel level = (ServerLevel) p.m_9236_();
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5 + face.m_122429_() * 0.5,
                pos.m_123342_() + 0.5 + face.m_122430_() * 0.5, pos.m_123343_() + 0.5 + face.m_122431_() * 0.5), face, pos, false);
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        if (useBlock) {
            InteractionResult r = level.m_8055_(pos).use(level, p, InteractionHand.MAIN_HAND, hit);
            if (r.consumesAction())
                return r;
        }
        if (held.m_41619_())
            return InteractionResult.PASS;
        return held.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, hit));
    }

    private static int itemReplace(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        BlockPos p = pos(c);
        String slotName = StringArgumentType.getString(c, "slot");
        ItemStack stack = stack(c, count);
        if (!(c.getSource().m_81372_().m_7702_(p) instanceof net.minecraft.world.Container container))
            throw CommandSyntaxException.of("Target block at " + p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_() + " is not a container");
        int slot;
        try {
            slot = slotName.startsWith("container.") ? Integer.parseInt(slotName.substring(10)) : -1;
        } catch (NumberFormatException e) {
            slot = -1;
        }
        if (slot < 0 || slot >= container.m_6643_())
            throw CommandSyntaxException.of("Unknown slot '" + slotName + "'");
        container.m_6836_(slot, stack);
        container.m_6596_();
        c.getSource().m_288197_(() -> Component.m_237113_("Replaced a slot at " + p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_() + " with " + stack), true);
        return 1;
    }

    private static int itemReplaceEntity(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        String slotName = StringArgumentType.getString(c, "slot");
        EquipmentSlot slot = switch (slotName) {
            case "weapon.mainhand" -> EquipmentSlot.MAINHAND;
            case "weapon.offhand" -> EquipmentSlot.OFFHAND;
            default -> throw CommandSyntaxException.of("Unknown slot '" + slotName + "'");
        };
        ItemStack stack = stack(c, count);
        int n = 0;
        for (Entity e : EntityArgument.getEntities(c, "targets"))
            if (e instanceof LivingEntity living) {
                living.m_8061_(slot, stack.m_41777_());
                n++;
            }
        if (n == 0)
            throw CommandSyntaxException.of("No targets accepted item into slot " + slotName);
        int replaced = n;
        c.getSource().m_288197_(() -> Component.m_237113_("Replaced a slot on " + replaced + " entities with " + stack), true);
        return n;
    }

    /** The held item of each target takes the enchantment where it can, as vanilla's enchant command. */
    private static int enchant(CommandContext<CommandSourceStack> c, int lvl) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.m_107011_(c, "enchantment");
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(id);
        if (enchantment == null)
            throw CommandSyntaxException.of("Unknown enchantment: " + id);
        if (lvl > enchantment.m_6586_())
            throw CommandSyntaxException.of(lvl + " is higher than the maximum level of " + enchantment.m_6586_() + " supported by that enchantment");
        int n = 0;
        for (Entity e : EntityArgument.getEntities(c, "targets")) {
            ItemStack held = e instanceof LivingEntity living ? living.m_21205_() : ItemStack.f_41583_;
            if (!held.m_41619_() && enchantment.m_6081_(held) && EnchantmentHelper.m_44831_(held).keySet().stream().allMatch(o -> o.m_44695_(enchantment))) {
                held.m_41663_(enchantment, lvl);
                n++;
            }
        }
        if (n == 0)
            throw CommandSyntaxException.of("Nothing changed. Targets either have no item in their hands or the enchantment could not be applied");
        int applied = n;
        c.getSource().m_288197_(() -> Component.m_237113_("Applied enchantment " + id + " to " + applied + " entities"), true);
        return n;
    }

    /** Left click until broken: LeftClickBlock, BreakEvent, playerWillDestroy, removal, then playerDestroy drops what a survival player harvests. */
    private static int breakBlock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        ServerLevel level = (ServerLevel) p.m_9236_();
        BlockPos pos = pos(c);
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_())
            throw CommandSyntaxException.of("There is no block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(p, pos, Direction.UP, PlayerInteractEvent.LeftClickBlock.Action.START))
                || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, p))) {
            c.getSource().m_81352_(Component.m_237113_("Breaking was canceled"));
            return 0;
        }
        BlockEntity be = level.m_7702_(pos);
        ItemStack tool = p.m_21205_();
        state.m_60734_().m_5707_(level, pos, state, p);
        boolean broken = level.m_7471_(pos, false);
        if (broken && !p.m_7500_() && (!state.m_60834_() || tool.m_41735_(state)))
            state.m_60734_().playerDestroy(level, p, pos, state, be, tool);
        c.getSource().m_288197_(() -> Component.m_237113_((broken ? "Broke " : "Could not break ") + state.m_60734_() + " at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), false);
        return broken ? 1 : 0;
    }

    /** Places the held block item at x y z, clicking the top face of the block below. */
    private static int place(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ServerPlayer p = c.getSource().m_81375_();
        BlockPos pos = pos(c);
        if (p.m_21120_(InteractionHand.MAIN_HAND).m_41619_())
            throw CommandSyntaxException.of("Nothing in the main hand to place");
        InteractionResult r = clickBlock(p, pos.m_7495_(), Direction.UP, false);
        c.getSource().m_288197_(() -> Component.m_237113_("Placed at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + ": " + r), false);
        return r.consumesAction() ? 1 : 0;
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performCommand: runs a line, reporting a command error to the source. */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return m_82127_(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
}
