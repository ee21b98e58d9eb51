// Stand-in for GeckoLib 4's EntityModelData: the head angles and flags of an entity, per render.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
