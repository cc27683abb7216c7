/*
 * Two public fields with no accessors, read directly by whoever handles the reply.
 */
package com.cynofen.adapterlib.station.model;

/**
 * Reply of Account&updateToken: newToken tells whether jwtToken replaces the stored one.
 */
public class UpdateTokenModel {
    public boolean newToken;
    public String jwtToken;
}
