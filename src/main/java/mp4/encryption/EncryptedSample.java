/*
 * Wraps an MP4 sample and produces its encrypted bytes on demand, either as a new buffer or by
 * writing them to a channel. Both paths first pass the sample's IV and the key to
 * encryptingSampleList.initCipher and only then use cipher. When the auxiliary data lists
 * subsample pairs, each pair's clear bytes are kept and its encrypted count of bytes goes through
 * the cipher; otherwise the whole sample is handled according to encryptingSampleList.a.
 */
package mp4.encryption;

import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.boxes.cenc.CencEncryptingSampleList;
import com.googlecode.mp4parser.util.CastUtils;
import com.mp4parser.iso23001.part7.CencSampleAuxiliaryDataFormat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;

public final class EncryptedSample implements Sample {
  public final CencEncryptingSampleList encryptingSampleList;
  public final Sample sample;

  public final CencSampleAuxiliaryDataFormat auxiliaryData;
  public final Cipher cipher;
  public final SecretKey key;

  public EncryptedSample(CencEncryptingSampleList encryptingSampleList, Sample sample, CencSampleAuxiliaryDataFormat auxiliaryData, Cipher cipher, SecretKey key) {
    this.encryptingSampleList = encryptingSampleList;
    this.sample = sample;
    this.auxiliaryData = auxiliaryData;
    this.cipher = cipher;
    this.key = key;
  }

  @Override
  public ByteBuffer asByteBuffer() {
    // Rewinding the source makes reading start at byte 0 even if an earlier reader left the
    // position elsewhere.
    ByteBuffer input = (ByteBuffer) ((Buffer) sample.asByteBuffer()).rewind();
    // The output is the same length as the input; with no pairs and an a that matches neither
    // "cbc1" nor "cenc", it stays zero-filled.
    ByteBuffer output = ByteBuffer.allocate(input.limit());
    encryptingSampleList.initCipher(auxiliaryData.iv, key);

    try {
      if (auxiliaryData.pairs != null) {
        // Pairs are read in order against the running input position, so their clear and encrypted
        // counts together must not exceed the sample length.
        for (CencSampleAuxiliaryDataFormat.Pair pair : auxiliaryData.pairs) {

          byte clear[] = new byte[pair.clear()];
          input.get(clear);
          output.put(clear);
          if (pair.encrypted() > 0) {

            byte encrypted[] = new byte[CastUtils.l2i(pair.encrypted())];
            input.get(encrypted);

            byte[] update = cipher.update(encrypted);

            output.put(update);
          }

        }
      } else {
        byte[] data = new byte[input.limit()];
        input.get(data);
        if ("cbc1".equals(encryptingSampleList.a)) {
          // Only whole 16-byte blocks are encrypted; the remainder is copied as is.
          int size = data.length / 16 * 16;
          // For a 100-byte sample, 96 bytes are encrypted and the last 4 are copied unchanged.
          output.put(cipher.doFinal(data, 0, size));
          output.put(data, size, data.length - size);
        } else if ("cenc".equals(encryptingSampleList.a)) {
          output.put(cipher.doFinal(data));
        }
      }
      ((Buffer) input).rewind();
    } catch (IllegalBlockSizeException e) {
      throw new RuntimeException(e);
    } catch (BadPaddingException e) {
      throw new RuntimeException(e);
    }
    ((Buffer) output).rewind();
    // The rewind above lets callers read the returned buffer from its start.
    return output;
  }

  @Override
  public long getSize() {
    return sample.getSize();
  }

  @Override
  public void writeTo(WritableByteChannel channel) throws IOException {
    ByteBuffer input = (ByteBuffer) ((Buffer) sample.asByteBuffer()).rewind();
    encryptingSampleList.initCipher(auxiliaryData.iv, key);
    try {
      // An empty pairs array takes the whole-sample path here.
      if (auxiliaryData.pairs != null && auxiliaryData.pairs.length > 0) {
        byte[] buf = new byte[input.limit()];
        input.get(buf);

        int pos = 0;
        for (CencSampleAuxiliaryDataFormat.Pair pair : auxiliaryData.pairs) {
          pos += pair.clear();
          if (pair.encrypted() > 0) {

            // Encrypts in place: for pairs (5 clear, 16 encrypted) and (3 clear, 0 encrypted),
            // bytes 5 to 20 are replaced and bytes 21 to 23 are kept.
            cipher.update(buf, pos, CastUtils.l2i(pair.encrypted()), buf, pos);
            pos += pair.encrypted();
          }
        }
        channel.write(ByteBuffer.wrap(buf));
      } else {
        int sliceSize = input.limit();
        byte[] buf = new byte[sliceSize];
        input.get(buf);
        if ("cbc1".equals(encryptingSampleList.a)) {
          // Only whole 16-byte blocks are encrypted; the remainder is written as is.
          int fullSize = sliceSize / 16 * 16;
          channel.write(ByteBuffer.wrap(cipher.doFinal(buf, 0, fullSize)));
          channel.write(ByteBuffer.wrap(buf, fullSize, sliceSize - fullSize));
        } else if ("cenc".equals(encryptingSampleList.a)) {
          channel.write(ByteBuffer.wrap(cipher.doFinal(buf)));
        }
      }

      ((Buffer) input).rewind();
    } catch (IllegalBlockSizeException e) {
      // Checked cipher exceptions are rethrown unchecked, since writeTo declares only IOException.
      throw new RuntimeException(e);
    } catch (BadPaddingException e) {
      throw new RuntimeException(e);
    } catch (ShortBufferException e) {
      throw new RuntimeException(e);
    }
  }
}
