package gk.gkcurrentaffairs.bean;

/**
 * The "detected" part of a translation reply; no field of it is read.
 */
public class Detected {
}
