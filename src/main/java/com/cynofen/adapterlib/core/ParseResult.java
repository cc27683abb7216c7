package com.cynofen.adapterlib.core;

/**
 * One parsed entry of a school-system import. ParseStateHolder keeps the list of these for the
 * running import; no member is read yet.
 */
public class ParseResult {
}
