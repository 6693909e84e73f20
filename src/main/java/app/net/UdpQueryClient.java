/*
 * Queries a server over UDP and turns its reply into six strings. The constructor resolves the
 * host and opens a socket; queryServerInfo builds the request with buildQueryPacket, sends it,
 * waits for one reply and reads it as little-endian fields, using readString for the
 * length-prefixed text. Failures in resolving or opening the socket are swallowed and leave fields
 * null, and failures while querying return null.
 */
package app.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.StringTokenizer;

import app.strings.StringDecoder;

public final class UdpQueryClient {
   public DatagramSocket socket = null;
   public InetAddress address = null;
   /**
    * Replaced by the resolved numeric address when the host resolves; buildQueryPacket splits it
    * into the four address bytes.
    */
   public String hostAddress = StringDecoder.decode(-891271883667954811L);
   public final int port;

   public final String[] queryServerInfo() {
      String[] info = new String[6];

      try {
         DatagramPacket request = this.buildQueryPacket(StringDecoder.decode(-891272119891156091L));

         try {
            DatagramSocket socket = this.socket;
            if (socket != null) {
               socket.send(request);
            }
         } catch (IOException e) {
         }

         byte[] data;
         if (this.socket == null) {
            // Without a socket nothing was sent or read, so an all-zero buffer is parsed: info[1]
            // and info[2] become "0" and the three strings are read with length zero.
            data = new byte[3072];
         } else {
            byte[] receiveBuffer = new byte[3072];
            DatagramPacket response = null;
            try {
               response = new DatagramPacket(receiveBuffer, 3072);
               // No reply within the 2000 ms timeout (or none because the send failed) gives null,
               // as a failed parse does.
               this.socket.receive(response);
            } catch (IOException e) {
               return null;
            }
            data = response.getData();
         }

         ByteBuffer buffer = ByteBuffer.wrap(data);
         buffer.order(ByteOrder.LITTLE_ENDIAN);
         // Skip the first 11 bytes of the reply
         ((Buffer)buffer).position(11);
         // The one byte at offset 11 picks one of two decoded strings for info[0], by zero or
         // non-zero.
         if (buffer.get() == 0) {
            info[0] = StringDecoder.decode(-891272128481090683L);
         } else {
            info[0] = StringDecoder.decode(-891272137071025275L);
         }

         // getShort is signed, so the bytes 0x05 0x00 give "5" but 0xFF 0xFF gives "-1".
         info[1] = String.valueOf(buffer.getShort());
         info[2] = String.valueOf(buffer.getShort());
         // Each string is read after its 32-bit length; a negative length throws and the catch
         // below returns null.
         info[3] = readString(buffer.getInt(), buffer);
         info[4] = readString(buffer.getInt(), buffer);
         info[5] = readString(buffer.getInt(), buffer);
         return info;
      } catch (Exception e) {
         return null;
      }
   }

   public UdpQueryClient(String host, int port) {
      new Random();
      StringDecoder.decode(-891271887962922107L);

      try {
         this.address = InetAddress.getByName(host);
         this.hostAddress = this.address.getHostAddress();
      } catch (UnknownHostException e) {
      }

      try {
         this.socket = new DatagramSocket();
         this.socket.setSoTimeout(2000);
      } catch (SocketException e) {
      }

      this.port = port;
   }

   /**
    * Reads consecutive bytes from the buffer's position and advances it, so calls made in sequence
    * read consecutive fields.
    */
   public static String readString(int length, ByteBuffer buffer) throws UnsupportedEncodingException {
      byte[] bytes = new byte[length];

      // Bytes past the end of the buffer stay zero
      for (int index = 0; index < length; ++index) {
         try {
            bytes[index] = buffer.get();
         } catch (Exception e) {
            break;
         }
      }

      return new String(bytes, StringDecoder.decode(-891272210085469307L));
   }

   public final DatagramPacket buildQueryPacket(String command) {
      try {
         command = StringDecoder.decode(-891271943797496955L) + command;
         byte[] bytes = command.getBytes(StringDecoder.decode(-891271991042137211L));
         StringTokenizer tokenizer = new StringTokenizer(this.hostAddress, StringDecoder.decode(-891272046876712059L));
         // Bytes 4 to 7 get the four address tokens narrowed to bytes, e.g. 192 becomes -64; too
         // few tokens, a non-number or a command shorter than 10 bytes throws, and null is
         // returned.
         bytes[4] = (byte)Integer.parseInt(tokenizer.nextToken());
         bytes[5] = (byte)Integer.parseInt(tokenizer.nextToken());
         bytes[6] = (byte)Integer.parseInt(tokenizer.nextToken());
         bytes[7] = (byte)Integer.parseInt(tokenizer.nextToken());
         int port = this.port;
         // The port goes in little-endian order, e.g. 7777 gives 97 and then 30.
         bytes[8] = (byte)(port & 255);
         bytes[9] = (byte)(port >> 8 & 255);
         return new DatagramPacket(bytes, bytes.length, this.address, this.port);
      } catch (Exception e) {
         return null;
      }
   }
}
