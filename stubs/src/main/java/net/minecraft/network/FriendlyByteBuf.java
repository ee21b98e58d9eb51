// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growable byte buffer with the wire encodings the mod uses.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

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

    public int readableBytes() { return writerIndex - readerIndex; }
}
