/*
 * Hooks DullingNetwork.init into Forge's common-setup event on the mod bus, using enqueueWork so
 * that init runs on the main thread after the parallel setup work.
 */
package net.mcreator.thedulling;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "thedulling", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DullingNetworkBootstrap {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(DullingNetwork::init);
    }
}
