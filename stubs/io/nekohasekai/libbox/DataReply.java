// Stand-in for libbox's DataReply: a StatusReply that also carries data as JSON text ("null" on failure).
package io.nekohasekai.libbox;

public class DataReply extends StatusReply {
    private final String data;

    public DataReply(int code, String message, String data) {
        super(code, message);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
