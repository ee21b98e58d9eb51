// Stand-in for Minecraft 1.20.1's FoodProperties: nutrition, saturation and eating flags of a food item.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean meat, canAlwaysEat, fastFood;

    FoodProperties(int nutrition, float saturationModifier, boolean meat, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition; this.saturationModifier = saturationModifier;
        this.meat = meat; this.canAlwaysEat = canAlwaysEat; this.fastFood = fastFood;
    }

    public boolean isFastFood() { return fastFood; }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean meat, canAlwaysEat, fastFood;

        public Builder m_38760_(int n) { nutrition = n; return this; }
        public Builder m_38758_(float s) { saturationModifier = s; return this; }
        public Builder m_38757_() { canAlwaysEat = true; return this; }
        /**
         * Unlike Minecraft's builder, this one has no meat, fast or effect setters, so isFastFood
         * always answers false.
         */
        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, meat, canAlwaysEat, fastFood); }
    }
}
