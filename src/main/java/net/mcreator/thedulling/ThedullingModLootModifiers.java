/*
 * Registers the mod's three global loot modifier codecs (birch leaf, ghast shard, end city shard)
 * under the thedulling namespace when the mod bus fires its registry event, taking each codec from
 * its modifier class's CODEC supplier.
 */
package net.mcreator.thedulling;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "thedulling",bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThedullingModLootModifiers {

    @SubscribeEvent
    public static void register(RegisterEvent event) {
   // RegisterEvent fires once per registry, and this overload runs the lambda only for the loot
   // modifier serializer registry, so the three registrations happen exactly once.
   event.register(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, helper -> {
         
			helper.register(new ResourceLocation("thedulling","elderwood_birch_leaf"), ElderwoodBirchLeafLootModifier.CODEC.get());
			helper.register(new ResourceLocation("thedulling","ghast_torment_shard"), GhastTormentShardLootModifier.CODEC.get());
			helper.register(new ResourceLocation("thedulling","end_city_chaos_shard"), EndCityChaosShardLootModifier.CODEC.get());
		});
   }

}
