// Stand-in for libbox's StatusReply: a status code (200, 400, 401, 404, 409) and a message saying why.
package io.nekohasekai.libbox;

public class StatusReply {
    private final int code;
    private final String message;

    public StatusReply(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
