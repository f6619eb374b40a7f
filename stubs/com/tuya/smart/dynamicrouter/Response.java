// Stand-in for the dynamic router library's Response: the outcome of a routing step (code 0 = success).
package com.tuya.smart.dynamicrouter;

public class Response {
    public final int code;
    public final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static Response success() {
        return new Response(0, "success");
    }

    public static Response error(int code, String message) {
        return new Response(code, message);
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
