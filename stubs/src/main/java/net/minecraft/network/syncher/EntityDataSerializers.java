// Stand-in for Minecraft 1.20.1's EntityDataSerializers: the serializers the mod's synched fields use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * Empty here; Minecraft's serializers write, read and copy values of their type.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = f_135028_;
    public static final EntityDataSerializer<Float> FLOAT = f_135029_;
    public static final EntityDataSerializer<String> STRING = f_135030_;
    public static final EntityDataSerializer<Boolean> BOOLEAN = f_135035_;
}
