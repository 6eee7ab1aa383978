package com.lantelin.retrofit;

/**
 * Outcome of CallbackV1.validarResponseV1ComAlertas. Only NENHUM ("none") lets a caller use the
 * response.
 */
public enum Errors {
    /** No server error: the response may be used (it may still be null). */
    NENHUM,
    /** The server answered with "result":"false"; the user has been told its message. */
    ERRO_SERVIDOR
}
