// Stand-in for libbox's CommandClient: a client of the core's command server, here the in-memory Libbox core.
package io.nekohasekai.libbox;

public class CommandClient {
    /** Joins the core's clients; throws while the Go runtime has no context (go.Seq.setContext not yet called). */
    public void connect() throws Exception {
        Libbox.attach(this, true);
    }

    public void disconnect() throws Exception {
        Libbox.attach(this, false);
    }

    /** Selects outboundTag in groupTag; a standalone client sends this one command without connect(). */
    public void selectOutbound(String groupTag, String outboundTag) throws Exception {
        Libbox.select(groupTag, outboundTag);
    }
}
