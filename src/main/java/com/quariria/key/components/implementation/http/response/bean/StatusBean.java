package com.quariria.key.components.implementation.http.response.bean;

/** A reply that carries only a status (1 = success). */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
