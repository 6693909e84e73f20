/*
 * Stand-in for a game server's UDP query port, for the launcher's server browser (app.net.UdpQueryClient).
 * A real server is not rebuilt here: this one only answers the info query, on a loopback port, with
 * the name, game mode, language, player counts and password flag it is started with.
 *
 * Reply layout (little-endian), as the query client reads it: the first 11 bytes of the request echoed
 * back (header, address, port, command), then 1 byte password flag, 2 bytes players, 2 bytes max
 * players, and three strings (name, game mode, language), each a 4-byte length and its UTF-8 bytes.
 *
 * Start: java -cp target/classes gameserver.QueryResponder PORT NAME MODE LANGUAGE PLAYERS MAX PASSWORDED(0|1)
 */
package gameserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class QueryResponder implements AutoCloseable {
    private final DatagramSocket socket;
    private final byte[] info;

    /** Binds the loopback port (0 picks a free one) and starts answering on a daemon thread. */
    public QueryResponder(int port, String name, String mode, String language, int players, int maxPlayers, boolean passworded) throws SocketException {
        byte[][] texts = { name.getBytes(StandardCharsets.UTF_8), mode.getBytes(StandardCharsets.UTF_8), language.getBytes(StandardCharsets.UTF_8) };
        ByteBuffer buffer = ByteBuffer.allocate(5 + 12 + texts[0].length + texts[1].length + texts[2].length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) (passworded ? 1 : 0)).putShort((short) players).putShort((short) maxPlayers);
        for (byte[] text : texts) {
            buffer.putInt(text.length).put(text);
        }
        info = buffer.array();
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread thread = new Thread(this::answer, "query-responder-" + socket.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    private void answer() {
        byte[] request = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                if (packet.getLength() < 11) {
                    continue;
                }
                byte[] reply = new byte[11 + info.length];
                System.arraycopy(request, 0, reply, 0, 11);
                System.arraycopy(info, 0, reply, 11, info.length);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 7) {
            System.err.println("usage: QueryResponder PORT NAME MODE LANGUAGE PLAYERS MAX PASSWORDED(0|1)");
            System.exit(2);
        }
        QueryResponder responder = new QueryResponder(Integer.parseInt(args[0]), args[1], args[2], args[3],
                Integer.parseInt(args[4]), Integer.parseInt(args[5]), !args[6].equals("0"));
        System.out.println("Answering info queries on 127.0.0.1:" + responder.getPort() + " (Ctrl+C stops)");
        Thread.currentThread().join();
    }
}
