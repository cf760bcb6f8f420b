/*
 * Accumulates byte chunks that must arrive in index order from 0, rejecting any chunk that is out
 * of sequence, empty, over 49152 bytes or would push the total past 4194304 bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 分块字节累积缓冲区。
 * 上限：单块 48KB，总累积 4MB。
 */
public final class ChunkBuffer {
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public int chunkIndex;
    public boolean finished;

    /** 按顺序追加一块数据。 */
    public final synchronized void appendChunk(int index, byte[] chunk) throws IOException {
        // A rejected chunk changes nothing: after chunks 0 and 1, a repeated index 1 fails, and
        // index 2 is still expected.
        if (finished || index != chunkIndex
                || chunk == null || chunk.length == 0
                || chunk.length > 49152
                || buffer.size() + chunk.length > 4194304) {
            throw new IOException("INVALID_CHUNK");
        }
        buffer.write(chunk);
        chunkIndex++;
    }
}
