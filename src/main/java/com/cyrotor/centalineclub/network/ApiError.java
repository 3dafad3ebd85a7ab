package com.cyrotor.centalineclub.network;

/**
 * What went wrong with a server call, handed to ApiCallBack.failure.
 */
public class ApiError {
    private final String message;

    public ApiError(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiError: " + message;
    }
}
