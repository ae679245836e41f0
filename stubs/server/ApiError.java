// Server stand-in (see StubServer): a refused request, answered as {"success":false,"code":code,"message":...}.
package server;

public class ApiError extends Exception {
    final int code;

    public ApiError(String message) {
        this(500, message);
    }

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
