// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growable byte buffer with the wire encodings the mod uses.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer forWrite(int n) {
        if (writerIndex + n > data.length)
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer forRead(int n) {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public FriendlyByteBuf writeInt(int v) { forWrite(4).putInt(v); return this; }
    public int readInt() { return forRead(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { forWrite(8).putLong(v); return this; }
    public long readLong() { return forRead(8).getLong(); }
    public FriendlyByteBuf writeDouble(double v) { forWrite(8).putDouble(v); return this; }
    public double readDouble() { return forRead(8).getDouble(); }
    public FriendlyByteBuf writeFloat(float v) { forWrite(4).putFloat(v); return this; }
    public float readFloat() { return forRead(4).getFloat(); }
    public FriendlyByteBuf writeBoolean(boolean v) { forWrite(1).put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return forRead(1).get() != 0; }
    public FriendlyByteBuf writeByte(int v) { forWrite(1).put((byte) v); return this; }
    public byte readByte() { return forRead(1).get(); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130077_(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // Only the UTF-8 byte count is checked; the game also rejects a string longer than 32767
        // characters before encoding it.
        if (bytes.length > 32767 * 3) throw new RuntimeException("String too big (was " + bytes.length + " bytes encoded)");
        m_130130_(bytes.length);
        forWrite(bytes.length).put(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        int len = m_130242_();
        if (len > maxLength * 3) throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxLength * 3 + ")");
        if (len < 0) throw new RuntimeException("The received encoded string buffer length is less than zero! Weird string!");
        byte[] bytes = new byte[len];
        forRead(len).get(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

}
