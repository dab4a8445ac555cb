// Stand-in for the SIP stack (native in the engine, not served). It speaks a small line protocol
// with the dispatch server over TCP (NETWORK_PCSCF_HOST:NETWORK_PCSCF_PORT):
//   -> REGISTER <impi> <password>      <- REGISTER 200|403
//   -> INVITE <id> <uri> <media>       <- STATE <id> RINGING|CONNECTED|TERMINATED
//   -> ACCEPT <id> / BYE <id>          <- INCOMING <id> <from-uri> <media>
package org.gartarel.ngn.sip;

import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.services.INgnConfigurationService;
import org.gartarel.ngn.utils.NgnConfigurationEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class NgnSipStack {
    private Socket socket;
    private PrintWriter out;

    /** Connects and registers; true when the server accepts the account. */
    public synchronized boolean register() {
        close();
        INgnConfigurationService cfg = NgnEngine.getInstance().getConfigurationService();
        String host = cfg.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, "");
        int port = cfg.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, -1);
        if (host.isEmpty() || port <= 0) {
            return false;
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 3000);
            out = new PrintWriter(socket.getOutputStream(), true);
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out.println("REGISTER " + cfg.getString(NgnConfigurationEntry.IDENTITY_IMPI, "") + " "
                    + cfg.getString(NgnConfigurationEntry.IDENTITY_PASSWORD, ""));
            socket.setSoTimeout(3000);
            String first = in.readLine();
            socket.setSoTimeout(0);
            if (!"REGISTER 200".equals(first)) {
                close();
                return false;
            }
            final Socket s = socket;
            Thread reader = new Thread(() -> read(s, in), "sip-stack");
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    private void read(Socket s, BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                String[] p = line.split(" ");
                if (p.length >= 3 && "STATE".equals(p[0])) {
                    NgnAVSession.onState(Long.parseLong(p[1]), p[2]);
                } else if (p.length >= 4 && "INCOMING".equals(p[0])) {
                    NgnAVSession.onIncoming(this, Long.parseLong(p[1]), p[2], NgnMediaType.valueOf(p[3]));
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
        synchronized (this) {
            if (socket == s) {
                close();
            }
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    synchronized boolean send(String line) {
        if (!isConnected()) {
            return false;
        }
        out.println(line);
        return !out.checkError();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    /** ENUM lookup of a telephone number; this network has no ENUM zone, so there is no answer. */
    public String dnsENUM(String service, String e164num, String domain) {
        return null;
    }
}
